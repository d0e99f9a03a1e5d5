/*
 * Posts an AddCommentCommand to /comment/add and parses the reply as AddCommentRestResponse.
 */
package com.taltevo.android.rest.comment;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;

public class AddCommentRequest extends RestRequestBase {
    public AddCommentRequest(Context context, AddCommentCommand cmd) {
        super(context, cmd, "/comment/add", AddCommentRestResponse.class);
    }
}
