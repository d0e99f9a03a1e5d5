/*
 * Fetches the logged-in user's system info from the server and stores it locally. startService
 * turns the implicit action intent into an explicit one before starting the service.
 * onHandleIntent then sends the request and blocks on its future; on success it writes the user
 * info, access points and content server into preferences. The service stops itself on every path,
 * including when no user is logged in.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.android.volley.toolbox.RequestFuture;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ServiceConnectionManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GetUserSystemInfoService extends IntentServiceBase {

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }
        Intent i = new Intent("com.taltevo.android.zhangshangyuquan.localaction.get_user_system_info");
        i = ServiceConnectionManager.createExplicitFromImplicitIntent(context, i);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!LocalPreferences.isLoggedIn(getBaseContext())) {
            stopSelf();
            return;
        }

        // The future acts as both success and error listener, so server or network errors surface
        // from get as an ExecutionException.
        RequestFuture<SystemInfoRestResponse> future = RequestFuture.newFuture();

        SystemInfoCommand cmd = new SystemInfoCommand();
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(getBaseContext()));
        cmd.setNamespaceId(999936);
        cmd.setPusherIdentify(PushPreferences.getPushIdentify());
        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getBaseContext(), cmd);
        executeRequest(new GsonRequest<>(request, future, future));

        try {
            // Blocks for up to 30 minutes; a timeout, interrupt or request error is only logged
            // and nothing is saved.
            SystemInfoRestResponse response = future.get(30, TimeUnit.MINUTES);
            if (response != null && response.getErrorCode().intValue() == 200) {
                LocalPreferences.saveUserSystemInfo(getBaseContext(), response.getResponse());
                LocalPreferences.saveAccessPoints(getBaseContext(), response.getResponse().getAccessPoints());
                // The content server is written to both preference stores under the same key so
                // readers of either see it.
                LocalPreferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
                Preferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf();
        }
    }
}
