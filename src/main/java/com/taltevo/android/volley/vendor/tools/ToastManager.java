/*
 * Shows a short toast from a string resource id.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
