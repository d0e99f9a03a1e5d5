/*
 * Asks /scene/listUserScenes for the user's scenes; it sends no command, so null is passed.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.scene.ListUserScenesRestResponse;

public class ListUserScenesRequest extends RestRequestBase {
    public ListUserScenesRequest(Context context) {
        super(context, null, "/scene/listUserScenes", ListUserScenesRestResponse.class);
    }
}
