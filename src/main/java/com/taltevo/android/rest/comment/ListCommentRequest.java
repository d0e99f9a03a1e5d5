/*
 * Sends a ListCommentCommand to /comment/list and parses the reply as ListCommentRestResponse.
 */
package com.taltevo.android.rest.comment;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.ListCommentCommand;
import com.taltevo.rest.comment.ListCommentRestResponse;

public class ListCommentRequest extends RestRequestBase {
    public ListCommentRequest(Context context, ListCommentCommand cmd) {
        super(context, cmd, "/comment/list", ListCommentRestResponse.class);
    }
}
