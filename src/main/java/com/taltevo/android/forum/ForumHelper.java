/*
 * Returns the current scene's default forum id, or 0 when the scene has none.
 */
package com.taltevo.android.forum;

import com.taltevo.android.scene.SceneHelper;

public class ForumHelper {
    public static long getDefaultForumId() {
        Long id = SceneHelper.getCurrentScene().getDefaultForumId();
        return id == null ? 0 : id;
    }
}
