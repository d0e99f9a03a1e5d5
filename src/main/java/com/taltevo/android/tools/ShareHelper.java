/*
 * Builds the list of share targets and shares a post's subject as plain text through the system
 * chooser, then reports the outcome as a ShareEvent on the default EventBus.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Shares a post through the device's apps (a host): handed to them, it counts as done (status 0).
 */
public class ShareHelper {

    public static final int ID_SEND = 101;

    /**
     * Returns a fresh list that holds the send entry unless excludeSend is true, so the list can
     * be empty.
     */
    public ArrayList<Item> shareItems(boolean excludeSend, boolean excludeOthers) {
        ArrayList<Item> items = new ArrayList<>();
        if (!excludeSend) {
            items.add(new Item(ID_SEND, R.drawable.ic_share_send, "发送"));
        }
        return items;
    }

    public void share(Activity activity, int id, String postJson) {
        // The post JSON is parsed only to take its subject, which becomes the shared text.
        String text = GsonHelper.fromJson(postJson, Post.class).getPostDTO().getSubject();
        int status = 0;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The send intent is wrapped in an untitled chooser, so the user picks the receiving
            // app each time.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // When no app can take the intent, the status becomes 1.
            status = 1;
        }
        // The event is posted whether or not the chooser opened, so listeners get exactly one
        // result per call.
        EventBus.getDefault().post(new ShareEvent(status));
    }
}
