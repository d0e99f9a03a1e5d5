/*
 * Keeps the current scene as JSON in the default SharedPreferences. Every getter parses it again,
 * so callers always see the latest saved scene. getCurrentScene never returns null: when nothing
 * is saved, or parsing yields null, it returns an empty SceneDTO.
 */
package com.taltevo.android.scene;

import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.scene.SceneDTO;

public class SceneHelper {

    private static final String KEY_SCENE = "pref_key_current_scene";

    public static SceneDTO getCurrentScene() {
        String json = PreferenceManager.getDefaultSharedPreferences(TaltevoApp.getContext()).getString(KEY_SCENE, null);
        SceneDTO scene = json == null ? null : GsonHelper.fromJson(json, SceneDTO.class);
        return scene == null ? new SceneDTO() : scene;
    }

    public static void setCurrentScene(SceneDTO scene) {
        // commit writes synchronously before the entity URI observers and the app are notified, so
        // they read the new scene.
        PreferenceManager.getDefaultSharedPreferences(TaltevoApp.getContext()).edit().putString(KEY_SCENE, GsonHelper.toJson(scene)).commit();
        TaltevoApp.getContext().getContentResolver().notifyChange(CacheProvider.CacheUri.ENTITY, null);
        TaltevoApp.notifyContextChanged();
    }

    public static String getDisplay() {
        return getCurrentScene().getDisplay();
    }

    public static String getDisplayAlias() {
        return getCurrentScene().getDisplayAlias();
    }

    public static String getTitleName() {
        return getCurrentScene().getTitleName();
    }
}
