/*
 * Hands each application lifecycle callback to the module applications listed by ModuleManager.
 * onCreate first fills the shared BaseConfig from BuildConfig values, then passes it with this
 * application to every module in list order. onLowMemory and onTerminate call each module before
 * the superclass.
 */
package com.taltevo.android.app;

import androidx.multidex.MultiDexApplication;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.IModuleApplication;
import com.taltevo.android.core.app.ModuleManager;

import java.util.List;

public class TaltevoApplication extends MultiDexApplication {

    /**
     * Read once when the application object is constructed, before onCreate runs; all three
     * callbacks iterate this same list.
     */
    public List<IModuleApplication> mModuleApplications = ModuleManager.getModuleApplications();

    @Override
    public void onCreate() {
        super.onCreate();

        BaseConfig config = BaseConfig.getInstance(getApplicationContext())
                .setApplicationId(BuildConfig.APPLICATION_ID)
                .setBuildType(BuildConfig.BUILD_TYPE)
                .setDebug(BuildConfig.DEBUG)
                .setVersionCode(BuildConfig.VERSION_CODE)
                .setVersionName(BuildConfig.VERSION_NAME)
                .setGitRevision(BuildConfig.GIT_REVISION);
        // Modules run only after every setter above has applied.
        for (IModuleApplication application : mModuleApplications) {
            application.onCreate(this, config);
        }
    }

    @Override
    public void onLowMemory() {
        for (IModuleApplication application : mModuleApplications) {
            application.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        for (IModuleApplication application : mModuleApplications) {
            application.onTerminate();
        }
        super.onTerminate();
    }

}
