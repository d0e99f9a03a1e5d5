/*
 * Opens the report screen with the feedback type, target type and target id as extras;
 * ReportConstant holds values for the first two.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class ReportActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context, int feedbackType, int targetType, long targetId) {
        context.startActivity(new Intent(context, ReportActivity.class)
                .putExtra("feedbackType", feedbackType).putExtra("targetType", targetType).putExtra("targetId", targetId));
    }
}
