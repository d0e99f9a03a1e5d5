package com.taltevo.android.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Shares a post through the apps of the device or by copying it. The share apps are not part of
 * this program: a share counts as done (ShareEvent status 0) once it is handed to them.
 */
public class ShareHelper {

    public static final int ID_SEND = 101;
    public static final int ID_COPY = 102;

    public ArrayList<Item> shareItems(boolean excludeSend, boolean excludeCopy) {
        ArrayList<Item> items = new ArrayList<>();
        if (!excludeSend) {
            items.add(new Item(ID_SEND, R.drawable.ic_share_send, "发送"));
        }
        if (!excludeCopy) {
            items.add(new Item(ID_COPY, R.drawable.ic_share_copy, "复制"));
        }
        return items;
    }

    public void share(Activity activity, int id, String postJson) {
        String text = GsonHelper.fromJson(postJson, Post.class).getPostDTO().getSubject();
        int status = 0;
        if (id == ID_COPY) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("post", text));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                status = 1;
            }
        }
        EventBus.getDefault().post(new ShareEvent(status));
    }
}
