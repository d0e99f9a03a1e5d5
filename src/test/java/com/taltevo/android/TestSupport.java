package com.taltevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.stub.RestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import java.util.function.BooleanSupplier;

/**
 * Points the app at a new stand-in server, signs a user in (0: nobody), and waits for answers.
 */
public class TestSupport {

    public static RestServer startServer(long uid) {
        RestServer server = RestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Preferences.saveString(context, RestRequestBase.KEY_SERVER, server.getUrl());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(LocalPreferences.KEY_UID, uid).commit();
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Runs a started service's work off the main thread, as Android does, while the main thread
     * delivers the answers.
     */
    public static void runService(Class<? extends IntentService> clazz, Intent intent) throws Exception {
        IntentService service = Robolectric.buildIntentService(clazz, intent).create().get();
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        Thread thread = new Thread(() -> {
            try {
                onHandleIntent.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        waitFor(() -> !thread.isAlive());
    }
}
