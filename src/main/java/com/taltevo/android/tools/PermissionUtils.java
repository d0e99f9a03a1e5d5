/*
 * Camera permission helpers: a permission array for request calls, a check for whether the
 * permission is granted, and a dialog telling the user it was refused.
 */
package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;

public class PermissionUtils {

    /**
     * Kept as an array so it can be passed straight to a permission request.
     */
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    public static boolean hasPermissionForCamera(Context context) {
        // True only when the camera permission is currently granted; anything else gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDialog(Activity activity, int requestCode) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.permission_denied).setPositiveButton(android.R.string.ok, null).show();
    }
}
