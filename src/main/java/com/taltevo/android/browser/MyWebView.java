package com.taltevo.android.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web view. A page may tell it, through the "taltevo" script object, that it handles the
 * back key itself; links that are not web pages go to the apps that open them.
 */
public class MyWebView extends WebView {

    private ActivityProxy mActivityProxy;
    private boolean mValid = true;
    private volatile boolean mBackIntercept;

    public MyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "taltevo");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:") || mActivityProxy == null) {
                    return false;
                }
                try {
                    mActivityProxy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    /**
     * Loads the "url" of the page's JSON description.
     */
    public void loadPage(int pageType, String json) throws JSONException {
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
        mValid = false;
        super.destroy();
    }
}
