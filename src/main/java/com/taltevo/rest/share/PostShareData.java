/*
 * JSON payload held in a share command's shareData string, naming the shared post.
 */
package com.taltevo.rest.share;

public class PostShareData {
    private Long postId;

    public Long getPostId() { return postId; }
    public void setPostId(Long postId) { this.postId = postId; }
}
