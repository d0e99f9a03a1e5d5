/*
 * Application lifecycle hooks that a module implements; ModuleManager supplies the
 * implementations.
 */
package com.taltevo.android.core.app;

import android.app.Application;

public interface IModuleApplication {
    void onCreate(Application application, BaseConfig config);

    void onLowMemory();

    void onTerminate();
}
