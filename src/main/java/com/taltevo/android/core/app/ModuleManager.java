/*
 * Builds a new list of module hooks on every call, holding only a fresh TaltevoApp, so each call
 * gives new hook instances.
 */
package com.taltevo.android.core.app;

import com.taltevo.android.app.TaltevoApp;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    public static List<IModuleApplication> getModuleApplications() {
        List<IModuleApplication> modules = new ArrayList<>();
        modules.add(new TaltevoApp());
        return modules;
    }
}
