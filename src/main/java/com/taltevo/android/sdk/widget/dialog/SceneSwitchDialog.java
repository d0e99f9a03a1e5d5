/*
 * Fetches the user's scenes from the server and, when the reply arrives, shows a list dialog whose
 * choice becomes the current scene through SceneHelper. show only queues the request; the dialog
 * itself is built in onRestComplete, which this object registers as the request's callback.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.scene.ListUserScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.scene.ListUserScenesRestResponse;
import com.taltevo.rest.scene.SceneDTO;

import java.util.List;

public class SceneSwitchDialog implements RestCallback {

    private final Activity mActivity;

    public SceneSwitchDialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        ListUserScenesRequest request = new ListUserScenesRequest(mActivity);
        request.setRestCallback(this);
        // The callback is set before the request is queued, so the reply reaches this object.
        TaltevoApp.getRequestQueue().add(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        final List<SceneDTO> scenes = ((ListUserScenesRestResponse) response).getResponse();
        // No dialog is shown when the activity is finishing or the list is null or empty.
        if (mActivity.isFinishing() || scenes == null || scenes.isEmpty()) {
            return true;
        }
        String[] names = new String[scenes.size()];
        for (int i = 0; i < names.length; i++) {
            SceneDTO scene = scenes.get(i);
            // The label is the first non-null of title name, display alias and display. Example: a
            // null title name with an alias set shows the alias.
            names[i] = scene.getTitleName() != null ? scene.getTitleName() : scene.getDisplayAlias() != null ? scene.getDisplayAlias() : scene.getDisplay();
        }
        new AlertDialog.Builder(mActivity).setTitle(R.string.scene_switch).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both names and scenes, since both follow the order of the response
                // list.
                SceneHelper.setCurrentScene(scenes.get(which));
            }
        }).show();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors show nothing to the user.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
