/*
 * Switches the status bar between dark and light icon styling on API 23 and above.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {
    public static void setStatusTextColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older versions and a null activity
        // are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Reading the flags first keeps every other UI visibility flag; dark=true sets the
        // light-status-bar flag and false clears it.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
