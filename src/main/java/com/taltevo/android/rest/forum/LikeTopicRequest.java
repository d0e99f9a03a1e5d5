/*
 * Reuses GetTopicRequest's command and topic response but calls /forum/likeTopic.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.rest.forum.GetTopicCommand;

public class LikeTopicRequest extends GetTopicRequest {
    public LikeTopicRequest(Context context, GetTopicCommand cmd) {
        super(context, cmd, "/forum/likeTopic");
    }
}
