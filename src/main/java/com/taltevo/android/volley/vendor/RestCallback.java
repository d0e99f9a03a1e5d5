/*
 * Callbacks a RestRequestBase reports to: first a state change, then completion or an error.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

public interface RestCallback {
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /**
     * Return true if the error was handled; false makes the request show a toast.
     */
    boolean onRestError(RestRequestBase request, int errorCode, String errorMessage);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
