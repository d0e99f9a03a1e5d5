/*
 * Wraps one MyWebView and forwards lifecycle calls to it. init must run first, because the other
 * methods use the view it stores.
 */
package com.taltevo.android.browser;

import android.app.Activity;

public class WebPage {

    private MyWebView mWebView;

    public void init(Activity activity, MyWebView webView) {
        mWebView = webView;
        // Turns on DOM storage so page scripts can use web storage.
        webView.getSettings().setDomStorageEnabled(true);
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    void destroy() {
        mWebView.destroy();
    }
}
