/*
 * Robolectric tests of the post detail screen with an embedded web page, run against RestServer as
 * uid 7. They cover loading and error states, the creator profile, like, favourite, report, share,
 * paged comments with text, picture, voice and replies, back navigation, and the comment input
 * that depends on scene membership. Every check goes through the header row at adapter position 0
 * of the content RecyclerView, which holds the title, creator, time, like count and web view.
 */
package com.taltevo.android.forum.bulletin;

import static com.taltevo.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.TestSupport;
import com.taltevo.android.browser.*;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.scene.SceneDTO;
import com.taltevo.stub.RestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BulletinWebDetailActivityTest {

    /**
     * A field initialiser, so each test gets its own server with its URL and uid 7 stored;
     * stopServer stops it after the test.
     */
    private final RestServer server = TestSupport.startServer(7);
    private final PostDTO post = new PostDTO();
    private BulletinWebDetailActivity activity;

    /**
     * The activity always asks for topic 1 in the given forum, and the post is always stored in
     * forum 10. So open(2, ...) makes post 1 missing, forum 11 hits the not-in-this-forum error,
     * and open(1, 10, ...) loads. The same PostDTO is reused, and addPost keeps the owner token
     * set by the first call.
     */
    private void open(long id, long forumId, long creator) throws InterruptedException {
        post.setId(id);
        post.setForumId(10L);
        // The web view is expected to load this content URL; the shadow web view only records it.
        post.setEmbeddedJson("{\"contentType\":\"create\",\"content\":\"http://127.0.0.1:1/page\"}");
        post.setSubject("停水通知");
        post.setCreatorUid(creator);
        post.setCreatorNickName("物业");
        post.setCreateTime(new Timestamp(System.currentTimeMillis()));
        post.setInteractFlag((byte) 1);
        server.addPost(post);
        activity = Robolectric.buildActivity(BulletinWebDetailActivity.class,
                new Intent().putExtra("forumId", forumId).putExtra("topicId", 1L)).setup().get();
        // The loading view hides on success and on failure alike, so the error tests can use open
        // too.
        waitFor(() -> !activity.findViewById(R.id.bulletin_loading_view).isShown());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RecyclerView list() {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0);
    }

    private <T extends View> T header(int id) {
        return list().getLayoutManager().findViewByPosition(0).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) header(id)).getText().toString();
    }

    private ForumInputView input() {
        return (ForumInputView) ((ViewGroup) activity.findViewById(R.id.layout_input)).getChildAt(0);
    }

    private MyWebView webView() {
        return (MyWebView) ((LinearLayout) header(R.id.layout_webview)).getChildAt(0);
    }

    private String commentTitle() {
        return ((GroupTitleView) activity.findViewById(R.id.suspend_comment_title)).getTvTitle().getText().toString();
    }

    private View moreItem(String text) {
        // Opens the more menu each time and searches the newest dialog's views for the text,
        // returning null when none shows it.
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_more));
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void loadsThePostAndItsCreatorOpensTheProfile() throws Exception {
        open(1, 10, 8);
        // The time text is the expected wording for a post created just now, and the like count
        // starts at 0.
        assertEquals("停水通知 物业 刚刚 0", text(R.id.tv_title) + " " + text(R.id.tv_name) + " " + text(R.id.tv_time) + " " + text(R.id.tv_like_count));
        assertEquals("http://127.0.0.1:1/page", shadowOf(webView()).getLastLoadedUrl());
        header(R.id.layout_display_name).performClick();
        // Clicking the creator name must start a profile screen with the creator uid as a Long
        // "uid" extra.
        assertEquals(8L, shadowOf(activity).getNextStartedActivity().getSerializableExtra("uid"));
        // A request started through the activity's mActivityProxy must receive the result that
        // onActivityResult gets next, here result code 5 with request code 999.
        int[] result = {0};
        ((ActivityProxy) ReflectionHelpers.getField(activity, "mActivityProxy")).startActivityForResult(new RequestProxy.RequestResult(new Intent()) {
            public void setResultData(int resultCode, Intent data) { result[0] = resultCode; }
        });
        activity.onActivityResult(999, 5, null);
        assertEquals(5, result[0]);
    }

    @Test
    public void loadErrorsShowWarningMessageOrRetry() throws Exception {
        // RestServer answers that the post was deleted, and the warning layout must show.
        open(2, 10, 8);
        assertTrue(activity.findViewById(R.id.layout_warning).isShown());
        // The forum mismatch error text from RestServer becomes the retry message, and a retry
        // click reproduces the same error.
        open(1, 11, 8);
        activity.findViewById(R.id.layout_msg).performClick();
        assertTrue(activity.findViewById(R.id.layout_msg).isShown());
        assertEquals("该帖子不在此论坛中", ((TextView) activity.findViewById(R.id.tv_retry)).getText().toString());
        // Pointing the server preference at a port where nothing listens makes the load fail with
        // the generic retry text; after the real URL is restored, the retry click must load the
        // comments.
        Preferences.saveString(activity, RestRequestBase.KEY_SERVER, "http://127.0.0.1:1");
        open(1, 10, 8);
        assertEquals(activity.getString(R.string.load_failed_retry), ((TextView) activity.findViewById(R.id.tv_retry)).getText().toString());
        Preferences.saveString(activity, RestRequestBase.KEY_SERVER, server.getUrl());
        activity.findViewById(R.id.layout_msg).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_comments).isShown());
    }

    @Test
    public void likeFavouriteReportAndShare() throws Exception {
        open(1, 10, 8);
        header(R.id.tv_like_count).performClick();
        waitFor(() -> "1".equals(text(R.id.tv_like_count)) && header(R.id.tv_like_count).isSelected());
        // After unliking, the like view goes back to unselected and shows the word 赞 rather than
        // 0.
        header(R.id.tv_like_count).performClick();
        waitFor(() -> "赞".equals(text(R.id.tv_like_count)) && !header(R.id.tv_like_count).isSelected());
        // Favouriting turns the menu entry into its cancel text, and the report entry starts
        // ReportActivity with the post id as targetId.
        moreItem("收藏").performClick();
        waitFor(() -> moreItem("取消收藏") != null);
        moreItem("举报").performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1L, report.getLongExtra("targetId", 0));
        moreItem("发送").performClick();
        // The send entry queues ShareNotifyService, which runs here on a worker thread and must
        // record one share of post 1 in RestServer.
        TestSupport.runService(ShareNotifyService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(1, server.getShareCount(1));
    }

    @Test
    public void commentsPageAndTextPictureVoiceAndRepliesAreSent() throws Exception {
        open(1, 10, 8);
        // The first open, with no comments, waits for the plain title; 12 comments are then added
        // under post-1, the owner token of this post, and the screen is reopened.
        waitFor(() -> "评论".equals(commentTitle()));
        for (int i = 0; i < 12; i++) {
            CommentDTO comment = new CommentDTO();
            comment.setContent("c" + i);
            comment.setCreatorNickName("邻居" + i);
            server.addComment("post-1", comment);
        }
        open(1, 10, 8);
        // Items are the header, the comments and one footer: the first page holds 10 of the 12,
        // and scrolling to the end must load the remaining 2 from the next page anchor.
        waitFor(() -> list().getAdapter().getItemCount() == 1 + 10 + 1 && "评论(12)".equals(commentTitle()));
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 1 + 12 + 1);

        File image = new File(activity.getCacheDir(), "p.png");
        Files.copy(new File("src/main/res/drawable/default_avatar_person.png").toPath(), image.toPath());
        // The copied image comes back as if picked, through onActivityResult with
        // REQUEST_PICK_IMAGE.
        activity.onActivityResult(ForumInputView.REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        input().mLlOthers.setVisibility(View.VISIBLE);
        waitFor(() -> activity.findViewById(R.id.top_view).isShown());
        input().mEtContent.setText("first!");
        // Sending text with the attached image must raise the count to 13, clear the image list,
        // and store the new childCount of 13 in the post_cache preferences under the post id.
        input().sendText();
        waitFor(() -> "评论(13)".equals(commentTitle()) && input().getImgPaths().isEmpty());
        assertTrue(activity.getSharedPreferences("post_cache", 0).getString("1", "").contains("\"childCount\":13"));
        File record = new File(activity.getCacheDir(), "r.amr");
        Files.write(record.toPath(), new byte[]{1, 2, 3});
        // sendRecord takes a file path and a duration of 2; RestServer accepts any non-empty
        // comment, so the count reaches 14.
        input().sendRecord(record.getPath(), 2);
        waitFor(() -> "评论(14)".equals(commentTitle()));

        list().scrollBy(0, -100000);
        waitFor(() -> list().getLayoutManager().findViewByPosition(1) != null);
        // Clicking the first comment turns the input into a reply to its author; back must first
        // cancel the reply and restore the default hint.
        list().getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("回复 邻居0:", input().mEtContent.getHint().toString());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.write_comment_hint), input().mEtContent.getHint().toString());
    }

    @Test
    public void backGoesToInterceptingPageThenHistoryThenFinishes() throws Exception {
        open(1, 10, 8);
        // Back order: a web view that intercepts back keeps the screen open; otherwise a page with
        // history goes back one step; only with no history does the activity finish.
        webView().setOnBackPressedIntercept(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        webView().setOnBackPressedIntercept(false);
        shadowOf(webView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView()).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultForumInputWaitsForAnActiveMember() throws Exception {
        // The scene's default forum 10 equals the post's forum, so the input stays hidden while
        // memberActive is unset. Setting the scene again with memberActive true must make it
        // appear without reopening the screen.
        SceneDTO scene = new SceneDTO();
        scene.setDefaultForumId(10L);
        SceneHelper.setCurrentScene(scene);
        open(1, 10, 8);
        assertEquals(View.GONE, input().getVisibility());
        scene.setMemberActive(true);
        SceneHelper.setCurrentScene(scene);
        waitFor(() -> input().getVisibility() == View.VISIBLE);
    }
}
