/*
 * Base for background intent services that hand Volley requests to the app-wide queue.
 */
package com.taltevo.android.services;

import android.app.IntentService;

import com.android.volley.Request;
import com.taltevo.android.app.TaltevoApp;

public abstract class IntentServiceBase extends IntentService {

    public IntentServiceBase() {
        // Every subclass's worker thread runs under this same name.
        super("IntentServiceBase");
    }

    protected void executeRequest(Request request) {
        // Only enqueues: the call returns before the request runs, so callers wait on their own
        // listener or future.
        TaltevoApp.getRequestQueue().add(request);
    }
}
