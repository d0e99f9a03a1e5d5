/*
 * Blank-string test.
 */
package com.taltevo.android.tools;

public class Utils {
    public static boolean isNullString(String s) {
        // True for null, empty or whitespace-only text such as "  ".
        return s == null || s.trim().length() == 0;
    }
}
