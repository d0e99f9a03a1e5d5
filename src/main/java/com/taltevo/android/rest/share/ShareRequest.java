/*
 * Records a share at /share/record and parses the reply only as the base RestResponseBase.
 */
package com.taltevo.android.rest.share;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.share.ShareCommand;

public class ShareRequest extends RestRequestBase {
    public ShareRequest(Context context, ShareCommand cmd) {
        super(context, cmd, "/share/record", RestResponseBase.class);
    }
}
