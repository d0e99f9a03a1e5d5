/*
 * Owns an optional MediaPlayer and frees it; quit does nothing beyond stopping.
 */
package com.taltevo.android.support.audio;

import android.media.MediaPlayer;

public class PlayVoice {

    private MediaPlayer mPlayer;

    public void stopPlay() {
        // Releasing and then nulling the player means a repeated call sees null and does nothing.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void quit() {
        stopPlay();
    }
}
