package com.taltevo.android.forum.adapter;

public class PostAdapter {
    /**
     * Shown in place of a like count of 0.
     */
    public static String sLike = "赞";
}
