/*
 * Holds a request that a web page makes to open another screen, together with the result that
 * screen sends back.
 */
package com.taltevo.android.browser;

import android.content.Intent;

/**
 * What a web page asks of other screens.
 */
public class RequestProxy {

    /**
     * The intent is fixed at construction. The result code and data stay 0 and null until
     * setResultData fills them in.
     */
    public static class RequestResult {
        private final Intent intent;
        private int resultCode;
        private Intent data;

        public RequestResult(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() { return intent; }

        public void setResultData(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
