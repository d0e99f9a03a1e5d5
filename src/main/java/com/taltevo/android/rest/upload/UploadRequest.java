/*
 * Sends an UploadCommand to /upload and parses the reply as UploadRestResponse.
 */
package com.taltevo.android.rest.upload;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.upload.UploadCommand;
import com.taltevo.rest.upload.UploadRestResponse;

public class UploadRequest extends RestRequestBase {
    public UploadRequest(Context context, UploadCommand cmd) {
        super(context, cmd, "/upload", UploadRestResponse.class);
    }
}
