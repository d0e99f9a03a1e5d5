/*
 * Base for one REST call. A subclass supplies the command, the API path and the response class,
 * and call() wraps them into a GsonRequest whose listeners pass the outcome to the registered
 * RestCallback. On a reply it stores the response, reports DONE, then sends code 200 to
 * onRestComplete and anything else to onRestError. On a network or parse failure it only reports
 * QUIT.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;

/**
 * A command POSTed to an API path of the server ("pref_key_server" setting), answered by a response class.
 */
public abstract class RestRequestBase {

    public static final String KEY_SERVER = "pref_key_server";
    private static final String SERVER_DEFAULT = "http://127.0.0.1:8080";

    /**
     * DONE marks a parsed server reply, and QUIT a Volley failure with no reply.
     */
    public enum RestState {
        DONE, QUIT
    }

    private final Context context;
    private final Object command;
    private final String api;
    private final Class<? extends RestResponseBase> responseClazz;
    /**
     * Set by the caller, for example RequestHandler.execute, to tell its requests apart.
     */
    private int id;
    private RestCallback restCallback;
    /**
     * Holds the last delivered reply; null until one arrives.
     */
    private RestResponseBase restResponse;

    protected RestRequestBase(Context context, Object command, String api, Class<? extends RestResponseBase> responseClazz) {
        this.context = context;
        this.command = command;
        this.api = api;
        this.responseClazz = responseClazz;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setRestCallback(RestCallback restCallback) { this.restCallback = restCallback; }
    public Context getContext() { return context; }
    public Object getCommand() { return command; }
    public Class<? extends RestResponseBase> getResponseClazz() { return responseClazz; }
    public RestResponseBase getRestResponse() { return restResponse; }

    public String getUrl() {
        // The stored prefix, or the built-in default, is joined to the path as-is with no
        // separator added.
        return Preferences.getString(context, KEY_SERVER, SERVER_DEFAULT) + api;
    }

    public Request call() {
        return new GsonRequest<RestResponseBase>(this, new Response.Listener<RestResponseBase>() {
            @Override
            public void onResponse(RestResponseBase response) {
                // The reply is kept even when no callback is set.
                restResponse = response;
                if (restCallback == null) {
                    return;
                }
                // The state goes out before the result, so a handler can hide progress before it
                // reacts.
                restCallback.onRestStateChanged(RestRequestBase.this, RestState.DONE);
                Integer code = response.getErrorCode();
                // Only code 200 counts as success; a missing code is reported as error 0, so a
                // null code with description "x" calls onRestError(this, 0, "x").
                if (code != null && code == 200) {
                    restCallback.onRestComplete(RestRequestBase.this, response);
                } else if (!restCallback.onRestError(RestRequestBase.this, code == null ? 0 : code, response.getErrorDescription())) {
                    // The toast appears only when the callback returns false.
                    Toast.makeText(context, response.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (restCallback != null) {
                    // Failures never reach onRestError; callers learn of them only through the
                    // QUIT state.
                    restCallback.onRestStateChanged(RestRequestBase.this, RestState.QUIT);
                }
            }
        });
    }
}
