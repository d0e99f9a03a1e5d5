/*
 * Turns HTML into trimmed plain text.
 */
package com.taltevo.android.tools;

import android.text.Html;

public class StringUtils {
    public static String stripTags(String html) {
        if (html == null) {
            return "";
        }
        // The regex cuts tags first, then fromHtml decodes entities: "<b>a &amp; b</b> " becomes
        // "a & b". A null input gives an empty string.
        return Html.fromHtml(html.replaceAll("<[^>]*>", "")).toString().trim();
    }
}
