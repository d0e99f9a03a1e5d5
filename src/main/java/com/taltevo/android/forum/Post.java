/*
 * Wraps a server PostDTO as a Post for forum code; wrap stores whatever object it is given.
 */
package com.taltevo.android.forum;

import com.taltevo.rest.forum.PostDTO;

public class Post {

    private PostDTO postDTO;

    public static Post wrap(PostDTO postDTO) {
        Post post = new Post();
        post.postDTO = postDTO;
        return post;
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }
}
