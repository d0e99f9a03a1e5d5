/*
 * Reads the member-active flag and the community id from the current scene that SceneHelper
 * restores from preferences.
 */
package com.taltevo.android.entity;

import com.taltevo.android.scene.SceneHelper;

public class EntityHelper {

    public static boolean isCurrentMemberActive() {
        // Boolean.TRUE.equals counts a null flag as inactive instead of failing on unboxing.
        return Boolean.TRUE.equals(SceneHelper.getCurrentScene().getMemberActive());
    }

    public static Long getCurrentCommunityId() {
        return SceneHelper.getCurrentScene().getCommunityId();
    }
}
