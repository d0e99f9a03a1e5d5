package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Outcome of a RestRequestBase call. onRestError returns true when it has shown the error itself.
 */
public interface RestCallback {
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    boolean onRestError(RestRequestBase request, int errorCode, String errorMessage);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
