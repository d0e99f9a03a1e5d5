package com.taltevo.android.browser.features;

/**
 * A menu that a web page asks its screen to show.
 */
public class MenuFeature {
}
