/*
 * Event carrying an int status; ShareHelper posts it with 0 once the chooser opens, or 1 when no
 * app can take the intent.
 */
package com.taltevo.android.sdk.widget.dialog.model;

public class ShareEvent {

    private final int status;

    public ShareEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
