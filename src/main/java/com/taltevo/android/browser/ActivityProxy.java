/*
 * Screen-side operations that browser code calls to drive the UI, navigation, result delivery, the
 * options menu and background jobs, without depending on a concrete activity.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

public interface ActivityProxy {
    Context getContext();

    Activity getActivity();

    void showTitleBar(boolean show);

    void setTitle(String title);

    void startActivity(Intent intent);

    /**
     * The RequestResult carries the intent to start, and setResultData later fills in the result
     * code and data that come back.
     */
    void startActivityForResult(RequestProxy.RequestResult requestResult);

    void setDataForResult(int resultCode, Intent data);

    void finish();

    void showWaitingDialog(String info);

    void dismissWaitingDialog();

    void invalidateOptionsMenu(MenuFeature feature);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> futureListener, boolean isLongTime, int priority);

    /**
     * Passes the back key to the host, which can choose its own handling.
     */
    void onBackPressed();
}
