package com.taltevo.android.forum.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.TestSupport;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.scene.SceneDTO;
import com.taltevo.stub.RestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BulletinWebDetailActivityTest {

    private static final String URL = "http://127.0.0.1:1/page";
    private RestServer server;
    private BulletinWebDetailActivity activity;
    private PostDTO post;

    @Before
    public void setUp() {
        server = TestSupport.startServer(7);
        post = new PostDTO();
        post.setId(1L);
        post.setForumId(10L);
        post.setEmbeddedAppId(21L);
        post.setEmbeddedJson("{\"contentType\":\"create\",\"content\":\"" + URL + "\"}");
        post.setSubject("停水通知");
        post.setCreatorUid(8L);
        post.setCreatorNickName("物业");
        post.setCreateTime(new Timestamp(System.currentTimeMillis()));
        post.setInteractFlag((byte) 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(long forumId) throws InterruptedException {
        server.addPost(post);
        activity = Robolectric.buildActivity(BulletinWebDetailActivity.class,
                new Intent().putExtra("forumId", forumId).putExtra("topicId", 1L)).setup().get();
        TestSupport.waitFor(() -> !activity.findViewById(R.id.bulletin_loading_view).isShown());
    }

    private <T extends View> T header(int id) {
        return (T) ((RecyclerView) ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0)).getLayoutManager().findViewByPosition(0).findViewById(id);
    }

    private ForumInputView input() {
        return (ForumInputView) ((FrameLayout) activity.findViewById(R.id.layout_input)).getChildAt(0);
    }

    private MyWebView webView() {
        return (MyWebView) ((LinearLayout) header(R.id.layout_webview)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) header(id)).getText().toString();
    }

    private String commentTitle() {
        return ((GroupTitleView) activity.findViewById(R.id.suspend_comment_title)).getTvTitle().getText().toString();
    }

    private void waitForText(int id, String expected) throws InterruptedException {
        TestSupport.waitFor(() -> expected.equals(text(id)));
    }

    @Test
    public void loadsThePostAndShowsItsHeaderAndPage() throws Exception {
        open(10);
        assertEquals("停水通知", text(R.id.tv_title));
        assertEquals("物业", text(R.id.tv_name));
        assertEquals("刚刚", text(R.id.tv_time));
        assertEquals("0", text(R.id.tv_like_count));
        assertEquals(URL, shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, input().getVisibility());
    }

    @Test
    public void loadErrorsShowWarningMessageOrRetry() throws Exception {
        post.setId(2L);
        open(10);
        assertTrue(activity.findViewById(R.id.layout_warning).isShown());

        post.setId(1L);
        open(11);
        TextView retry = activity.findViewById(R.id.tv_retry);
        assertEquals("该帖子不在此论坛中", retry.getText().toString());
        activity.findViewById(R.id.layout_msg).performClick();
        assertTrue(retry.isShown());

        Preferences.saveString(activity, RestRequestBase.KEY_SERVER, "http://127.0.0.1:1");
        open(10);
        retry = activity.findViewById(R.id.tv_retry);
        assertEquals(activity.getString(R.string.load_failed_retry), retry.getText().toString());
        Preferences.saveString(activity, RestRequestBase.KEY_SERVER, server.getUrl());
        activity.findViewById(R.id.layout_msg).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.layout_comments).isShown());
        assertEquals("停水通知", text(R.id.tv_title));
    }

    @Test
    public void likeCountTogglesTheLikeOnTheServer() throws Exception {
        open(10);
        header(R.id.tv_like_count).performClick();
        waitForText(R.id.tv_like_count, "1");
        assertTrue(header(R.id.tv_like_count).isSelected());
        header(R.id.tv_like_count).performClick();
        waitForText(R.id.tv_like_count, "赞");
        assertFalse(header(R.id.tv_like_count).isSelected());
    }

    private TextView dialogItem(String text) {
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_more));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayListHolder found = new ArrayListHolder();
        dialog.getWindow().getDecorView().findViewsWithText(found.views, text, View.FIND_VIEWS_WITH_TEXT);
        return found.views.isEmpty() ? null : (TextView) found.views.get(0);
    }

    private static class ArrayListHolder {
        final java.util.ArrayList<View> views = new java.util.ArrayList<>();
    }

    @Test
    public void moreMenuFavouritesReportsAndSharesThePost() throws Exception {
        open(10);
        dialogItem("收藏").performClick();
        TestSupport.waitFor(() -> dialogItem("取消收藏") != null);
        dialogItem("举报").performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1L, report.getLongExtra("targetId", 0));

        dialogItem("复制").performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TestSupport.runService(ShareNotifyService.class, share);
        assertEquals(1, server.getShareCount(1));

        post.setCreatorUid(7L);
        open(10);
        assertNull(dialogItem("举报"));
    }

    @Test
    public void creatorTapOpensOwnEditorOrTheOtherProfile() throws Exception {
        open(10);
        header(R.id.layout_display_name).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(8L, other.getSerializableExtra("uid"));
        post.setCreatorUid(7L);
        open(10);
        header(R.id.layout_display_name).performClick();
        assertEquals(MyProfileEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsPageSendAndReply() throws Exception {
        for (int i = 0; i < 12; i++) {
            CommentDTO comment = new CommentDTO();
            comment.setContent("c" + i);
            comment.setContentType("text");
            comment.setCreatorNickName("邻居" + i);
            server.addComment("post-1", comment);
        }
        open(10);
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 + 10 + 1);
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 + 12 + 1);
        assertEquals("评论(12)", commentTitle());

        input().mEtContent.setText("first!");
        input().sendText();
        TestSupport.waitFor(() -> "评论(13)".equals(commentTitle()));
        assertEquals("", input().getTextContent());
        assertTrue(activity.getSharedPreferences("post_cache", Context.MODE_PRIVATE).getString("1", "").contains("\"childCount\":13"));

        File record = new File(activity.getCacheDir(), "r.amr");
        Files.write(record.toPath(), new byte[]{1, 2, 3});
        input().sendRecord(record.getPath(), 2);
        TestSupport.waitFor(() -> "评论(14)".equals(commentTitle()));

        list.scrollBy(0, -100000);
        TestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(1) != null);
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("回复 邻居0:", input().mEtContent.getHint().toString());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.reply_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.write_comment_hint), input().mEtContent.getHint().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void picturesFromTheGalleryGoToThePreviewAndOutWithTheComment() throws Exception {
        open(10);
        TestSupport.waitFor(() -> !commentTitle().isEmpty());
        assertEquals("评论", commentTitle());
        File image = new File(activity.getCacheDir(), "p.jpg");
        Files.copy(new File("src/main/res/drawable/default_avatar_person.png").toPath(), image.toPath());
        activity.onActivityResult(ForumInputView.REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(1, input().getImgPaths().size());
        input().mLlOthers.setVisibility(View.VISIBLE);
        TestSupport.waitFor(() -> activity.findViewById(R.id.top_view).isShown());
        input().sendText();
        TestSupport.waitFor(() -> "评论(1)".equals(commentTitle()));
        TestSupport.waitFor(() -> input().getImgPaths().isEmpty());
    }

    @Test
    public void backGoesToInterceptingPageThenHistoryThenFinishes() throws Exception {
        open(10);
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.taltevo.android.zhangshangyuquan.localaction.webview_back_pressed"));
        webView().setOnBackPressedIntercept(true);
        activity.onBackPressed();
        TestSupport.waitFor(() -> broadcasts.get() == 1);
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
        SceneDTO scene = new SceneDTO();
        scene.setDefaultForumId(10L);
        SceneHelper.setCurrentScene(scene);
        open(10);
        assertEquals(View.GONE, input().getVisibility());
        scene.setMemberActive(true);
        SceneHelper.setCurrentScene(scene);
        TestSupport.waitFor(() -> input().getVisibility() == View.VISIBLE);
    }
}
