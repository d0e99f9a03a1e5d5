/*
 * Volley request that POSTs a RestRequestBase's command as UTF-8 JSON and uses Gson to parse the
 * reply into the request's response class. The URL is fixed when the request is built, and a uid
 * header is added to every send. The parsed object goes to the success listener, and Volley routes
 * failures to the error listener.
 */
package com.taltevo.android.volley.vendor.impl;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private final RestRequestBase restRequest;
    private final Response.Listener<T> listener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // getUrl is read once here, so a later change to the server setting affects only new
        // requests.
        super(Method.POST, restRequest.getUrl(), errorListener);
        this.restRequest = restRequest;
        this.listener = listener;
        // Caching is off, and the policy allows a single 15-second attempt with no retries.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Sends the uid from LocalPreferences as a string header on every attempt.
        return Collections.singletonMap("uid", String.valueOf(LocalPreferences.getUid(restRequest.getContext())));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        Object command = restRequest.getCommand();
        // A null command is sent as an empty JSON object.
        return (command == null ? "{}" : GsonHelper.toJson(command)).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the server declares.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // A null cache entry means nothing is stored for reuse.
            return Response.success((T) GsonHelper.fromJson(json, restRequest.getResponseClazz()), null);
        } catch (RuntimeException e) {
            // Gson failures are RuntimeExceptions, so malformed JSON reaches the error listener as
            // a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Hands the parsed object straight to the success listener on Volley's delivery thread.
        listener.onResponse(response);
    }
}
