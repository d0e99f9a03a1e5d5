/*
 * Fixed content URIs for cached entities and conversation messages. ChangeNotifier can watch them,
 * and it also matches changes to URIs beneath them.
 */
package com.taltevo.android.cache.provider;

import android.net.Uri;

public class CacheProvider {
    public static final class CacheUri {
        public static final Uri ENTITY = Uri.parse("content://com.taltevo.android.cache/entity");
        public static final Uri CONVERSATION_MESSAGE = Uri.parse("content://com.taltevo.android.cache/conversation_message");
    }
}
