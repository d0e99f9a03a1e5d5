/*
 * Opens the activity detail screen, passing the activity as a JSON string in the "json" extra.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class ActivityDetailActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context, String activityJson) {
        context.startActivity(new Intent(context, ActivityDetailActivity.class).putExtra("json", activityJson));
    }
}
