package com.taltevo.android.tools;

public class Utils {
    /**
     * True for null, empty or blank text.
     */
    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
