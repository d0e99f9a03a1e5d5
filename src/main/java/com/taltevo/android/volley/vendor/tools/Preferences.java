/*
 * String settings kept in a private shared-preferences file named "volley_vendor".
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("volley_vendor", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but getString sees the new value at once.
     */
    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // Returns defValue when the key was never saved.
        return get(context).getString(key, defValue);
    }
}
