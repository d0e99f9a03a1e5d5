/*
 * Tests that GetUserSystemInfoService fetches system info only for a logged-in user and saves the
 * content server URL. contentServerAfterRun starts the service through its static helper, checks
 * that an intent for it was queued, runs it on a worker thread, and reads the saved URL from the
 * default shared preferences. Preferences.getString is expected to return the same value.
 */
package com.taltevo.android.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.taltevo.android.TestSupport;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.stub.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetUserSystemInfoServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String contentServerAfterRun() throws Exception {
        GetUserSystemInfoService.startService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GetUserSystemInfoService.class.getName(), started.getComponent().getClassName());
        TestSupport.runService(GetUserSystemInfoService.class, started);
        return PreferenceManager.getDefaultSharedPreferences(app).getString("pref_key_content_server", null);
    }

    @Test
    public void loggedInStoresSystemInfoFromTheServer() throws Exception {
        RestServer server = TestSupport.startServer(7);
        assertEquals(server.getUrl(), contentServerAfterRun());
        assertEquals(server.getUrl(), Preferences.getString(app, "pref_key_content_server", null));
        server.stop();
    }

    @Test
    public void loggedOutOrWithoutContextFetchesNothing() throws Exception {
        // With uid 0 stored, no URL may be saved.
        RestServer server = TestSupport.startServer(0);
        assertNull(contentServerAfterRun());
        // A null Application must not queue any service.
        GetUserSystemInfoService.startService((Application) null);
        assertNull(shadowOf(app).getNextStartedService());
        server.stop();
    }
}
