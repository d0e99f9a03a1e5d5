package com.taltevo.android.forum;

import com.taltevo.android.scene.SceneHelper;

public class ForumHelper {
    /**
     * The current scene's default forum; 0 when it has none.
     */
    public static long getDefaultForumId() {
        Long id = SceneHelper.getCurrentScene().getDefaultForumId();
        return id == null ? 0 : id;
    }
}
