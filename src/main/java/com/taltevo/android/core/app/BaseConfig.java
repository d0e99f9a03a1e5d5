/*
 * Process-wide build settings, kept as a lazily created singleton. Its fields are filled by
 * chained setters and read at startup; for example, isDebug switches on Volley logging in
 * TaltevoApp. The context argument of getInstance plays no part in the result, so every caller
 * gets the same object and sees values that were set once.
 */
package com.taltevo.android.core.app;

import android.content.Context;

public class BaseConfig {

    private static BaseConfig sInstance;

    private String applicationId;
    private String buildType;
    private boolean debug;
    private int versionCode;
    private String versionName;
    private String gitRevision;

    /**
     * Synchronized so that two threads calling it first at the same time still share one instance.
     */
    public static synchronized BaseConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseConfig();
        }
        return sInstance;
    }

    /**
     * Each setter returns this, so a whole configuration can be built in one chain before it is
     * passed to module hooks.
     */
    public BaseConfig setApplicationId(String applicationId) { this.applicationId = applicationId; return this; }
    public BaseConfig setBuildType(String buildType) { this.buildType = buildType; return this; }
    public BaseConfig setDebug(boolean debug) { this.debug = debug; return this; }
    public BaseConfig setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }
    public BaseConfig setVersionName(String versionName) { this.versionName = versionName; return this; }
    public BaseConfig setGitRevision(String gitRevision) { this.gitRevision = gitRevision; return this; }

    public String getApplicationId() { return applicationId; }
    public boolean isDebug() { return debug; }
    public int getVersionCode() { return versionCode; }
}
