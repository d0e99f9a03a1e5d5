package com.taltevo.android.tools;

import android.text.Html;

public class StringUtils {
    /**
     * Rich (HTML) content as plain text: tags dropped, entities decoded, ends trimmed.
     */
    public static String stripTags(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html.replaceAll("<[^>]*>", "")).toString().trim();
    }
}
