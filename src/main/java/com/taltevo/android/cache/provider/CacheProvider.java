package com.taltevo.android.cache.provider;

import android.net.Uri;

/**
 * Content URIs of the app's cached data; a change is told through ContentResolver.notifyChange.
 */
public class CacheProvider {
    public static final class CacheUri {
        public static final Uri ENTITY = Uri.parse("content://com.taltevo.android.cache/entity");
        public static final Uri CONVERSATION_MESSAGE = Uri.parse("content://com.taltevo.android.cache/conversation_message");
    }
}
