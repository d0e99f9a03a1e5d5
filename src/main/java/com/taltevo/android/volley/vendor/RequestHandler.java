/*
 * Base for UI hosts that run RestRequestBase calls. execute tags the request with an id, registers
 * this handler as its callback, shows progress and passes the built Volley request to call().
 * Results come back through the RestCallback methods: any state change hides progress, and the
 * result goes on to onComplete or onError.
 */
package com.taltevo.android.volley.vendor;

import android.content.Intent;

import com.android.volley.Request;
import com.taltevo.rest.RestResponseBase;

public abstract class RequestHandler implements RestCallback {

    /**
     * Lets a host start an activity for a result on behalf of a listener and route the answer back
     * to it.
     */
    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorMessage);

    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    /**
     * The callback is set before the request is built and sent, so its listeners find this handler
     * when the reply arrives.
     */
    protected void execute(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        progressShow();
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        // Always reports the result as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Returning false lets RestRequestBase show the server's error text in a toast.
        return onError(request, errorCode, errorMessage);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Runs for both DONE and QUIT, so progress is hidden on success, on a server error and on
        // a network failure alike.
        progressHide();
    }
}
