/*
 * Reuses GetTopicRequest's command and topic response but calls /forum/cancelLikeTopic.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.rest.forum.GetTopicCommand;

public class CancelLikeTopicRequest extends GetTopicRequest {
    public CancelLikeTopicRequest(Context context, GetTopicCommand cmd) {
        super(context, cmd, "/forum/cancelLikeTopic");
    }
}
