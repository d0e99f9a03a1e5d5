/*
 * Shares one default Gson instance for all JSON conversion done through these two calls.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;

public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
