/*
 * Lazily created singleton, built under the class lock, that creates WebPage objects and tears
 * them down again. recycle ignores null and otherwise destroys the page's web view.
 */
package com.taltevo.android.browser;

import android.content.Context;

public class Controller {

    private static Controller sInstance;

    public static synchronized Controller get(Context context) {
        if (sInstance == null) {
            sInstance = new Controller();
        }
        return sInstance;
    }

    public WebPage createPage() {
        return new WebPage();
    }

    public void recycle(WebPage page) {
        if (page != null) {
            page.destroy();
        }
    }
}
