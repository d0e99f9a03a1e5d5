package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Detail of an event post (embedded app 3). Its own screen is outside this program part: it keeps the extras it is started with.
 */
public class ActivityDetailActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context, String activityJson) {
        context.startActivity(new Intent(context, ActivityDetailActivity.class).putExtra("json", activityJson));
    }
}
