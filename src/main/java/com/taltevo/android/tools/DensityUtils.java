/*
 * Looks up system bar sizes in pixels, returning 0 when the value cannot be found.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static int getStatusBarHeight(Context context) {
        // The status bar height comes from the framework dimen resource found by name; an id of 0
        // means there is no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The theme attribute holds a complex dimension, so it is converted with the current
            // display metrics.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
