/*
 * Module application hook that builds the process-wide network queue, thread pool, voice player
 * and user-message object, and exposes them through static getters. onCreate must run before any
 * getter or other hook is used, because every field starts null and the getters return them as
 * they are. onLowMemory and onTerminate act on the same shared objects. A separate weak registry
 * lets objects subscribe to context-change broadcasts sent through notifyContextChanged.
 */
package com.taltevo.android.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.IModuleApplication;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.support.audio.PlayVoice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class TaltevoApp implements IModuleApplication {

    public interface OnContextChangedListener {
        void onContextChanged();
    }

    private static Context sContext;
    private static RequestQueue sRequestQueue;
    private static ThreadPool sThreadPool;
    private static PlayVoice sPlayVoice;
    private static UserMessageApp sUserMessageApp;
    /**
     * Backed by a WeakHashMap, so a listener passed to bindContext is dropped once nothing else
     * references it. Callers must keep their own strong reference, and adding the same listener
     * twice keeps one entry.
     */
    private static final Set<OnContextChangedListener> sListeners = Collections.newSetFromMap(new WeakHashMap<OnContextChangedListener, Boolean>());

    @Override
    public void onCreate(Application application, BaseConfig config) {
        sContext = application.getApplicationContext();
        VolleyLog.DEBUG = config.isDebug();
        // Responses are cached on disk in a volley folder under the app cache directory. Network
        // calls go through HttpURLConnection via HurlStack, and start launches the queue's
        // dispatcher threads.
        sRequestQueue = new RequestQueue(new DiskBasedCache(new File(sContext.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        sRequestQueue.start();
        sThreadPool = new ThreadPool();
        sPlayVoice = new PlayVoice();
        sUserMessageApp = new UserMessageApp(sContext);
    }

    @Override
    public void onLowMemory() {
        // Clears only the cached responses; queued and running requests carry on.
        sRequestQueue.getCache().clear();
    }

    @Override
    public void onTerminate() {
        sRequestQueue.stop();
        sThreadPool.shutdown();
        sPlayVoice.quit();
    }

    public static Context getContext() { return sContext; }
    public static RequestQueue getRequestQueue() { return sRequestQueue; }
    public static ThreadPool getThreadPool() { return sThreadPool; }
    public static PlayVoice getPlayVoice() { return sPlayVoice; }
    public static UserMessageApp getUserMessageApp() { return sUserMessageApp; }

    public static void bindContext(OnContextChangedListener listener) {
        sListeners.add(listener);
    }

    public static void notifyContextChanged() {
        // Iterates over a snapshot, so a listener that binds another listener, or an entry that is
        // collected during the loop, cannot break the iteration.
        for (OnContextChangedListener listener : new ArrayList<>(sListeners)) {
            listener.onContextChanged();
        }
    }
}
