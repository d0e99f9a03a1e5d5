/*
 * Holds one static label string, sLike, that other code can read or replace.
 */
package com.taltevo.android.forum.adapter;

public class PostAdapter {
    public static String sLike = "赞";
}
