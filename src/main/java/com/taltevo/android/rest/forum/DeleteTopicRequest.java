/*
 * Reuses GetTopicRequest's command and topic response but calls /forum/deleteTopic.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.rest.forum.GetTopicCommand;

public class DeleteTopicRequest extends GetTopicRequest {
    public DeleteTopicRequest(Context context, GetTopicCommand cmd) {
        super(context, cmd, "/forum/deleteTopic");
    }
}
