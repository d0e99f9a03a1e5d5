/*
 * Stores each post as JSON in the private post_cache preferences file, keyed by the post id. A
 * later write for the same id replaces the earlier one, and apply saves to disk asynchronously.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

public class PostCache {

    public static void updateItem(Context context, PostDTO post) {
        context.getSharedPreferences("post_cache", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(post.getId()), GsonHelper.toJson(post)).apply();
    }
}
