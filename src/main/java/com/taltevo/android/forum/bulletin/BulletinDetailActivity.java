/*
 * Starts the bulletin detail screen, passing the forum id as "forumId" and the post id under the
 * key "topicId".
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class BulletinDetailActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context, long forumId, long postId) {
        context.startActivity(new Intent(context, BulletinDetailActivity.class).putExtra("forumId", forumId).putExtra("topicId", postId));
    }
}
