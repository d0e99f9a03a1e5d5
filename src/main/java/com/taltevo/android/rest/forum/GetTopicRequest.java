/*
 * Fetches a topic by GetTopicCommand and wraps the response payload as a Post. Subclasses reuse it
 * for other endpoints through the protected constructor.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;

public class GetTopicRequest extends RestRequestBase {

    public GetTopicRequest(Context context, GetTopicCommand cmd) {
        this(context, cmd, "/forum/getTopic");
    }

    protected GetTopicRequest(Context context, GetTopicCommand cmd, String api) {
        super(context, cmd, api, GetTopicRestResponse.class);
    }

    /**
     * The cast holds because both constructors register GetTopicRestResponse as the response type.
     */
    public Post getPost() {
        return Post.wrap(((GetTopicRestResponse) getRestResponse()).getResponse());
    }
}
