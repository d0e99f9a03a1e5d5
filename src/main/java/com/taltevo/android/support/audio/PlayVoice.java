package com.taltevo.android.support.audio;

import android.media.MediaPlayer;

/**
 * Holds the voice player of the app; stopping releases it.
 */
public class PlayVoice {

    private MediaPlayer mPlayer;

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void quit() {
        stopPlay();
    }
}
