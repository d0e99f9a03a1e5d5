/*
 * Reads the stored push identity from the app's default SharedPreferences, returning null if
 * nothing has been stored.
 */
package com.taltevo.android.push;

import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;

/**
 * The push service (not part of this program) stores the device's push identity under
 * "pref_key_push_identify".
 */
public class PushPreferences {
    public static String getPushIdentify() {
        return PreferenceManager.getDefaultSharedPreferences(TaltevoApp.getContext()).getString("pref_key_push_identify", null);
    }
}
