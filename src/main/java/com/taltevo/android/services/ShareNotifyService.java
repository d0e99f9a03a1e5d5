/*
 * Background service that sends one share notice to the server. startService packs the command as
 * JSON into an intent. onHandleIntent runs on the service's worker thread, turns the JSON back
 * into a ShareCommand, sends it through the shared queue and waits for the answer.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.rest.share.ShareRequest;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.share.ShareCommand;

import java.util.concurrent.TimeUnit;

public class ShareNotifyService extends IntentServiceBase {

    private static final String KEY_COMMAND = "command";

    public static void startService(Context context, String shareCommandJson) {
        Intent intent = new Intent(context, ShareNotifyService.class);
        intent.putExtra(KEY_COMMAND, shareCommandJson);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ShareCommand cmd = GsonHelper.fromJson(intent.getStringExtra(KEY_COMMAND), ShareCommand.class);
        RequestFuture<RestResponseBase> future = RequestFuture.newFuture();
        // One RequestFuture serves as both success and error listener, so get() either returns the
        // response or throws with the failure.
        executeRequest(new GsonRequest<>(new ShareRequest(this, cmd), future, future));
        try {
            // Blocking keeps the worker busy until the reply arrives or a minute passes; timeouts
            // and failures are only printed, and the result is dropped.
            future.get(1, TimeUnit.MINUTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
