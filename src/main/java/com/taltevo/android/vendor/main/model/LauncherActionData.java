/*
 * Carries a layout name, an index-loading flag and an item location; only getters are exposed, so
 * nothing outside can change the values through this class.
 */
package com.taltevo.android.vendor.main.model;

public class LauncherActionData {
    private String layoutName;
    private boolean loadingIndex;
    private String itemLocation;

    public String getLayoutName() { return layoutName; }
    public boolean isLoadingIndex() { return loadingIndex; }
    public String getItemLocation() { return itemLocation; }
}
