/*
 * Starts the conversation screen with the conversation type and target id as the "type" and
 * "targetId" extras.
 */
package com.taltevo.android.message.conversation.ui;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class ConversationActivity extends BaseFragmentActivity {
    public static void actionConversation(Context context, int type, long targetId) {
        context.startActivity(new Intent(context, ConversationActivity.class).putExtra("type", type).putExtra("targetId", targetId));
    }
}
