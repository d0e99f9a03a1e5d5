package com.taltevo.android.vendor.main.model;

/**
 * The "param" JSON that opens a launchpad.
 */
public class LauncherActionData {
    private String layoutName;
    private boolean loadingIndex;
    private String itemLocation;

    public String getLayoutName() { return layoutName; }
    public boolean isLoadingIndex() { return loadingIndex; }
    public String getItemLocation() { return itemLocation; }
}
