/*
 * Turns an implicit service intent into an explicit one when exactly one installed service matches
 * it.
 */
package com.taltevo.android.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ServiceConnectionManager {
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // With no match or several matches, the original implicit intent is returned unchanged.
        if (infos == null || infos.size() != 1) {
            return implicitIntent;
        }
        // Works on a copy, so the caller's intent gets no component set.
        Intent explicit = new Intent(implicitIntent);
        explicit.setComponent(new ComponentName(infos.get(0).serviceInfo.packageName, infos.get(0).serviceInfo.name));
        return explicit;
    }
}
