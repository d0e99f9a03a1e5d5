/*
 * A progress bar that is visible in the LOADING state and GONE in IDLE, so it takes no layout
 * space when idle.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BulletinLoadingView extends ProgressBar {

    public enum State {
        LOADING, IDLE
    }

    public BulletinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState(State state) {
        setVisibility(state == State.LOADING ? VISIBLE : GONE);
    }
}
