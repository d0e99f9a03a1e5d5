/*
 * Wraps a PostDTO as a bulletin. It has the same shape as Post but is a separate type used by the
 * bulletin views.
 */
package com.taltevo.android.forum.bulletin;

import com.taltevo.rest.forum.PostDTO;

public class Bulletin {

    private PostDTO postDTO;

    public static Bulletin wrap(PostDTO postDTO) {
        Bulletin bulletin = new Bulletin();
        bulletin.postDTO = postDTO;
        return bulletin;
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }
}
