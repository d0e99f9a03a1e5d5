/*
 * Shared helpers for the Robolectric tests: point the app at a fresh RestServer as a given user,
 * poll a condition while driving the main looper, and run an IntentService's work on a real
 * thread. Replies from the server's HTTP threads reach the UI only through callbacks posted to the
 * main looper, so tests see them only by waiting in waitFor.
 */
package com.taltevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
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

public class TestSupport {

    public static RestServer startServer(long uid) {
        RestServer server = RestServer.start();
        Preferences.saveString(RuntimeEnvironment.getApplication(), RestRequestBase.KEY_SERVER, server.getUrl());
        // commit writes synchronously, so the uid is stored before the caller continues; tests
        // pass 0 for the logged-out case.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong(LocalPreferences.KEY_UID, uid).commit();
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns at once if the condition already holds. Otherwise it fails after 10 s, and each
        // round idles the looper by 20 ms and sleeps 10 ms before checking again.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void runService(Class<? extends IntentService> clazz, Intent intent) throws Exception {
        IntentService service = Robolectric.buildIntentService(clazz, intent).create().get();
        // onHandleIntent is protected, so it is reached by reflection. It runs on its own thread
        // so that waitFor can keep idling the main looper, where the service's callbacks land,
        // until that thread ends.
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
