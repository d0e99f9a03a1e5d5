package com.taltevo.android.sdk.widget.dialog.model;

/**
 * Posted on EventBus when a share ends; status 0 means it was shared.
 */
public class ShareEvent {

    private final int status;

    public ShareEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
