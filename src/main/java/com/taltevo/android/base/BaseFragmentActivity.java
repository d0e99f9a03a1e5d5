/*
 * Activity base that ties network requests, one reusable progress dialog and home-button handling
 * to the activity's lifetime. Requests sent through executeRequest are tagged with the activity,
 * so onDestroy can cancel all of them at once with cancelAll(this).
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

public class BaseFragmentActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void executeRequest(Request request) {
        request.setTag(this);
        TaltevoApp.getRequestQueue().add(request);
    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    public void showProgress(String msg) {
        // The dialog is created lazily on first use and then reused; later calls only replace its
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mild hook is asked first, and the platform handler sees the item only when that hook
        // returns false.
        return onOptionsItemMildSelected(item) || super.onOptionsItemSelected(item);
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The home arrow in the action bar closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        hideProgress();
        TaltevoApp.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }
}
