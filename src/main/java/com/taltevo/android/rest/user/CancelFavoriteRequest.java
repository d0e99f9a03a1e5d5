/*
 * Sends a topic's GetTopicCommand to /user/cancelFavorite and reuses the topic response parsing
 * from GetTopicRequest.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.rest.forum.GetTopicCommand;

public class CancelFavoriteRequest extends GetTopicRequest {
    public CancelFavoriteRequest(Context context, GetTopicCommand cmd) {
        super(context, cmd, "/user/cancelFavorite");
    }
}
