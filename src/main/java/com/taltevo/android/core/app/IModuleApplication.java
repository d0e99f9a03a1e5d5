package com.taltevo.android.core.app;

import android.app.Application;

/**
 * A module of the app, told of the application's life cycle.
 */
public interface IModuleApplication {
    void onCreate(Application application, BaseConfig config);

    void onLowMemory();

    void onTerminate();
}
