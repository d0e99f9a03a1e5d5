/*
 * Opens the capture screen through actionActivity with a plain explicit intent that carries no
 * extras.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * QR code scanner. The camera is a host outside this program part, so the screen is empty.
 */
public class CaptureActivity extends BaseFragmentActivity {
    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
