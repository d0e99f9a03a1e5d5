/*
 * WebView with JavaScript enabled that registers itself with page scripts under the name taltevo
 * and records whether it has been destroyed. Scripts call setOnBackPressedIntercept to claim the
 * back key, and the host reads that flag through isOnBackPressedInterceptSupport.
 */
package com.taltevo.android.browser;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebView extends WebView {

    private ActivityProxy mActivityProxy;
    private boolean mValid = true;
    /**
     * Volatile because the JavaScript bridge writes it on a background thread, while the host
     * reads it on the UI thread.
     */
    private volatile boolean mBackIntercept;

    public MyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "taltevo");
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    public void loadPage(int pageType, String json) throws JSONException {
        // Only the url field of the JSON is loaded. Malformed JSON, or a missing url field, throws
        // JSONException before any load starts.
        loadUrl(new JSONObject(json).getString("url"));
    }

    public boolean isValid() {
        return mValid;
    }

    @JavascriptInterface
    public void setOnBackPressedIntercept(boolean intercept) {
        mBackIntercept = intercept;
    }

    public boolean isOnBackPressedInterceptSupport() {
        return mBackIntercept;
    }

    @Override
    public void destroy() {
        // Cleared before the platform teardown, so isValid reports false from this point on.
        mValid = false;
        super.destroy();
    }
}
