package com.taltevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.forum.bulletin.Bulletin;
import com.taltevo.android.forum.bulletin.BulletinDetailActivity;
import com.taltevo.android.forum.bulletin.BulletinHelper;
import com.taltevo.android.forum.bulletin.BulletinWebDetailActivity;
import com.taltevo.android.forum.bulletin.view.LinkCreateInList;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.rest.forum.PostDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BulletinRoutingTest {

    private final Activity activity = Robolectric.setupActivity(BulletinDetailActivity.class);

    private static PostDTO post(Long appId, String json) {
        PostDTO post = new PostDTO();
        post.setId(5L);
        post.setForumId(9L);
        post.setEmbeddedAppId(appId);
        post.setEmbeddedJson(json);
        return post;
    }

    private Intent route(PostDTO post) {
        BulletinHelper.gotoDetail(activity, post);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gotoDetailRoutesByEmbeddedApp() {
        Intent intent = route(post(3L, "{\"id\":1}"));
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("{\"id\":1}", intent.getStringExtra("json"));
        intent = route(post(21L, "{\"contentType\":\"create\"}"));
        assertEquals(BulletinWebDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5L, intent.getLongExtra("topicId", 0));
        assertEquals(BulletinDetailActivity.class.getName(), route(post(21L, "{\"contentType\":\"link\"}")).getComponent().getClassName());
        assertEquals(BulletinDetailActivity.class.getName(), route(post(21L, "not json")).getComponent().getClassName());
        assertEquals(BulletinDetailActivity.class.getName(), route(post(null, null)).getComponent().getClassName());
        PostDTO noId = post(3L, "{}");
        noId.setId(null);
        assertNull(route(noId));
    }

    @Test
    public void createLinkCellShowsRichContentAsPlainText() {
        LinkCreateInList cell = new LinkCreateInList(activity, new FrameLayout(activity), (byte) 0);
        TextView text = (TextView) cell.bindData(Bulletin.wrap(post(21L, "{\"contentType\":\"create\",\"richContent\":\"<p>Hello <b>world</b></p>\"}")));
        assertEquals("Hello world", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        cell.bindData(Bulletin.wrap(post(21L, "{\"contentType\":\"create\",\"richContent\":\"<p></p>\"}")));
        assertEquals(View.GONE, text.getVisibility());
    }
}
