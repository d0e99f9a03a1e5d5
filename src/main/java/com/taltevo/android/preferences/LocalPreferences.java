/*
 * Reads and writes app settings in the default SharedPreferences: the signed-in user id, a
 * generated device id, and JSON copies of system info and access points. All writes go through
 * saveString.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.util.List;
import java.util.UUID;

/**
 * Sign-in (not in this program) stores the user id under "pref_key_uid"; 0 is nobody.
 */
public class LocalPreferences {

    public static final String KEY_UID = "pref_key_uid";

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static long getUid(Context context) {
        return get(context).getLong(KEY_UID, 0);
    }

    public static boolean isLoggedIn(Context context) {
        return getUid(context) != 0;
    }

    /**
     * synchronized so two threads calling at once cannot each generate and save a different id.
     * Once saved, the same random UUID is returned for as long as the preference is kept.
     */
    public static synchronized String getDeviceID(Context context) {
        String id = get(context).getString("pref_key_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            saveString(context, "pref_key_device_id", id);
        }
        return id;
    }

    /**
     * The info object is stored as a JSON string produced by GsonHelper.
     */
    public static void saveUserSystemInfo(Context context, SystemInfoRestResponse.SystemInfo info) {
        saveString(context, "pref_key_user_system_info", GsonHelper.toJson(info));
    }

    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        saveString(context, "pref_key_access_points", GsonHelper.toJson(accessPoints));
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a value read right
     * after saving is already visible.
     */
    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
