/*
 * Passes error and warning messages through unchanged to Android's Log, under the caller's tag.
 */
package com.taltevo.android.developer;

import android.util.Log;

public class ELog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
