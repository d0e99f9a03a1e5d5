/*
 * Watches a set of content URIs and tells one listener which watched URI a change fell under.
 * Observation starts only when register is called. One observer object is shared across all URIs,
 * so unregister stops every URI at once. Callbacks arrive on the main thread, because the
 * observer's Handler uses the main looper.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            for (Uri watched : mUris) {
                // Matches on the start of the URI string. For example, a change to CacheUri.ENTITY
                // followed by /5 is reported as ENTITY itself. A null URI reports nothing, and if
                // watched URIs overlap, each matching one gets its own callback.
                if (uri != null && uri.toString().startsWith(watched.toString())) {
                    mListener.onContentDirty(watched);
                }
            }
        }
    };

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        // The application context keeps the observer registration from holding on to an activity.
        mContext = context.getApplicationContext();
        mUris = uris;
        mListener = listener;
    }

    public ChangeNotifier register() {
        for (Uri uri : mUris) {
            // Passing true also delivers changes to descendant URIs, which is what makes the
            // prefix match in onChange useful.
            mContext.getContentResolver().registerContentObserver(uri, true, mObserver);
        }
        return this;
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }
}
