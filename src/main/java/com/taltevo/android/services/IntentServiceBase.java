package com.taltevo.android.services;

import android.app.IntentService;

import com.android.volley.Request;
import com.taltevo.android.app.TaltevoApp;

/**
 * A background service whose requests go out on the app's shared queue.
 */
public abstract class IntentServiceBase extends IntentService {

    public IntentServiceBase() {
        super("IntentServiceBase");
    }

    protected void executeRequest(Request request) {
        TaltevoApp.getRequestQueue().add(request);
    }
}
