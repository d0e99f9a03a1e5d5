/*
 * Formats a millisecond timestamp as a relative age when it is recent, and as a date-time
 * otherwise.
 */
package com.taltevo.android.tools;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatTimeForComment(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        // The thresholds are one minute, one hour and one day in ms; a time in the future also
        // lands in this first branch.
        if (diff < 60000L) {
            return "刚刚";
        } else if (diff < 3600000L) {
            // Counts whole minutes, rounded down: 150000 ms gives 2.
            return diff / 60000L + "分钟前";
        } else if (diff < 86400000L) {
            return diff / 3600000L + "小时前";
        }
        // Times a day old or more get the absolute pattern with the China locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
