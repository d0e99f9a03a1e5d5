/*
 * Integer codes for a report's feedback type and for a topic as the target; each is read only
 * within its own field.
 */
package com.taltevo.android.modual.report;

public class ReportConstant {
    public static final int FEEDBACK_TYPE_REPORT = 1;
    public static final int TARGET_TYPE_TOPIC = 1;
}
