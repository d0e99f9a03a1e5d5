/*
 * Keeps the unread message count in memory and notifies observers of the conversation-message
 * cache URI when it changes.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;

public class UserMessageApp {

    private final Context mContext;
    private int mUnreadCount;

    public UserMessageApp(Context context) {
        mContext = context;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        // Setting the same value again sends no notification, so observers refresh only on real
        // changes.
        if (mUnreadCount != unreadCount) {
            mUnreadCount = unreadCount;
            mContext.getContentResolver().notifyChange(CacheProvider.CacheUri.CONVERSATION_MESSAGE, null);
        }
    }
}
