/*
 * Empty type passed to ActivityProxy.invalidateOptionsMenu.
 */
package com.taltevo.android.browser.features;

public class MenuFeature {
}
