/*
 * Checks how BulletinHelper.gotoDetail picks a target activity from a post's embedded app id and
 * JSON, and how the create-link list cell renders rich HTML. All posts use forum 9; only the id,
 * app id and JSON vary.
 */
package com.taltevo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.forum.bulletin.*;
import com.taltevo.android.forum.bulletin.view.LinkCreateInList;
import com.taltevo.rest.forum.PostDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BulletinRoutingTest {

    /**
     * One BulletinDetailActivity per test instance is the context that every route starts from and
     * whose next started intent is read.
     */
    private final Activity activity = Robolectric.setupActivity(BulletinDetailActivity.class);

    private static PostDTO post(Long id, Long appId, String json) {
        PostDTO post = new PostDTO();
        post.setId(id);
        post.setForumId(9L);
        post.setEmbeddedAppId(appId);
        post.setEmbeddedJson(json);
        return post;
    }

    private String route(PostDTO post) {
        BulletinHelper.gotoDetail(activity, post);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class name is cut after its last dot and joined with the topicId extra (0 when
        // absent) and the json extra. For example, post 5 routed to the plain detail gives
        // "BulletinDetailActivity" + 5 + null = "BulletinDetailActivity5null", and a post whose
        // gotoDetail starts nothing gives null.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "") + next.getLongExtra("topicId", 0) + next.getStringExtra("json");
    }

    @Test
    public void gotoDetailRoutesByEmbeddedApp() {
        // App 3 opens ActivityDetailActivity with the json but no topicId. App 21 opens the web
        // detail only for contentType create; a link type, unparsable JSON or no app at all falls
        // back to the plain detail, and a null post id starts nothing.
        assertEquals("ActivityDetailActivity0{}", route(post(5L, 3L, "{}")));
        assertEquals("BulletinWebDetailActivity5null", route(post(5L, 21L, "{\"contentType\":\"create\"}")));
        String plain = "BulletinDetailActivity5null";
        assertEquals(plain, route(post(5L, 21L, "{\"contentType\":\"link\"}")));
        assertEquals(plain, route(post(5L, 21L, "not json")));
        assertEquals(plain, route(post(5L, null, null)));
        assertNull(route(post(null, 3L, "{}")));
    }

    @Test
    public void createLinkCellShowsRichContentAsPlainText() {
        LinkCreateInList cell = new LinkCreateInList(activity, new FrameLayout(activity), (byte) 0);
        // Tags are stripped, so "<p>Hello <b>world</b></p>" shows as "Hello world"; content that
        // is empty after stripping hides the text view.
        TextView text = (TextView) cell.bindData(Bulletin.wrap(post(5L, 21L, "{\"contentType\":\"create\",\"richContent\":\"<p>Hello <b>world</b></p>\"}")));
        assertEquals("Hello world", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        cell.bindData(Bulletin.wrap(post(5L, 21L, "{\"contentType\":\"create\",\"richContent\":\"<p></p>\"}")));
        assertEquals(View.GONE, text.getVisibility());
    }
}
