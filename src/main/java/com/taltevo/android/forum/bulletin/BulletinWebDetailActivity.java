/*
 * Shows one forum bulletin whose body is a web page, with the post header and a comment list below
 * it. onCreate reads the ids from the launching intent and builds the views, with the post header
 * added as a header of the comment RecyclerView. It then creates the web page and sends a
 * GetTopicRequest. onRestComplete wraps the response into the bulletin field, picks a UiScene and
 * calls updateUI, which binds the header, loads the embedded URL into the web view and decides
 * whether the comment input shows. Likes and favorites go through a PostHandler. Comment loading
 * and sending go through a CommentPresent that calls back through the ICommentView methods.
 * Background jobs from the web page are tracked so the activity lifecycle can reprioritise or
 * cancel them.
 */
package com.taltevo.android.forum.bulletin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.link.LinkDTO;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener, click listener, cache-change listener for the entity
 * URI, comment view for the presenter and REST callback for the post load request.
 */
public class BulletinWebDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ChangeNotifier.ContentListener, ICommentView, RestCallback {

    private static final String TAG = BulletinWebDetailActivity.class.getSimpleName();
    /**
     * Starts at LOADING; only LOADING_SUCCESS lets the options menu be built and lets a cache
     * change re-enable the input.
     */
    private UiScene uiScene = UiScene.LOADING;
    
    /**
     * Intent extra keys written by both actionActivity overloads and read back in parseArguments,
     * so a key changed on one side must change on the other.
     */
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";

    /**
     * Id set on the GetTopicRequest and matched in onRestComplete, onRestError and
     * onRestStateChanged to recognise the post load.
     */
    private static final int REST_LOAD_POST = 1;

    private long forumId;
    private long postId;
    private String option;
    private String entrancePrivilege;
    /**
     * True between onResume and onPause; proxyJob reads it to decide whether a new job gets the
     * extra priority bit.
     */
    private boolean isActive;

    private BulletinLoadingView bulletinLoadingView;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private TextView tvRetry;
    /**
     * Cleared when the load fails with error code 10006, after which tapping the message layout no
     * longer retries.
     */
    private boolean mRetryEnable = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RelativeLayout layoutComments;
    private GroupTitleView mCommentCountView;
    private GroupTitleView mSuspendCommentCountView;
    private CircleImageView imgAvatar;

    private RelativeLayout layoutDisplayName;
    private TextView tvDisplayName;

    private TextView tvTitle;
    private TextView tvCreateTime;

    TextView tvLike;

    /**
     * One-shot listener stored by the handler's requestForResult and consumed by the next
     * onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    private PostHandler handler;
    /**
     * Null until the first successful load; replaced with a fresh wrap of the returned DTO after
     * each like, unlike, favorite or unfavorite completes.
     */
    private Bulletin bulletin;
    private View postView;

    private CommentRecycleViewHolder mCommentViewHolder;

    private ForumInputView inputView;
    private View topView;
    private FrameLayout layoutContent;
    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;

    private View warningView;
    private PlayVoice playVoice;

    /**
     * Weak-keyed map used as a set of futures from proxyJob, so finished futures that nothing else
     * holds can drop out without explicit removal.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<Future, Void>();
    private ThreadPool threadPool;

    /**
     * Read from the loaded post's interact flag; it is still false when the comment view holder is
     * built, so setCommentEnable updates the holder after loading.
     */
    private boolean isSupportInteract = false;
    private ChangeNotifier observer;

    private ICommentPresent mCommentPresent;

    private LinearLayout mLayoutWebView;
    private MyWebView mWebView;
    private WebPage mWebPage;
    /**
     * Pending result request from the web page, answered when request code 999 comes back to
     * onActivityResult.
     */
    private RequestProxy.RequestResult mRequestResult;

    /**
     * Delivered on the main thread through the EventBus registration made in onCreate. A status of
     * 0 with a loaded bulletin builds a POST-type ShareCommand carrying the post id as JSON and
     * hands it to ShareNotifyService. Events arriving while finishing are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (isFinishing()) {
            return;
        }

        int status = event.getStatus();
        if (status == 0
                && bulletin != null) {
            ShareCommand shareCommand = new ShareCommand();
            shareCommand.setShareType(ShareType.POST.getCode());
            PostShareData postShareData = new PostShareData();
            postShareData.setPostId(bulletin.getPostDTO().getId());
            shareCommand.setShareData(GsonHelper.toJson(postShareData));
            ShareNotifyService.startService(this, GsonHelper.toJson(shareCommand));
        }
    }

    /**
     * Starts the screen with only the forum and post ids, so parseArguments reads option and
     * entrance privilege as null.
     */
    public static void actionActivity(Context context, long forumId, long postId) {
        Intent intent = new Intent(context, BulletinWebDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, postId);
        context.startActivity(intent);
    }

    /**
     * Also passes option and entrance privilege, which loadPost copies unchanged into the
     * GetTopicCommand.
     */
    public static void actionActivity(Context context, long forumId, long postId, String option, String entrancePrivilege) {
        Intent intent = new Intent(context, BulletinWebDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_OPTION, option);
        intent.putExtra(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        context.startActivity(intent);
    }

    /**
     * The order is needed: loadPost reads the parsed ids, and initData needs the views from
     * initViews, because initInputView uses the comment RecyclerView and the input frame and the
     * web page binds to the web view. The EventBus registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        parseArguments();
        initViews();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the menu only once loading succeeded; the more item is inflated only when the
     * bulletin and its DTO exist. updateUI and the favorite completions call invalidateOptionsMenu
     * to get here again after state changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (uiScene == UiScene.LOADING_SUCCESS) {
            menu.clear();
            if (uiScene == UiScene.LOADING_SUCCESS && bulletin != null && bulletin.getPostDTO() != null) {
                getMenuInflater().inflate(R.menu.menu_more, menu);
                MenuItem menuItem = menu.findItem(R.id.menu_more);
                menuItem.setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home goes through onBackPressed, so an open input panel, a reply target or web history is
     * handled before leaving. The more item needs an authenticated user before the bottom dialog
     * opens.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_more:
                if (AccessController.verify(this, Access.AUTH)) {
                    initBottomGridDialog();
                }
                break;
            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }

    /**
     * The handler's pending listener wins. It is cleared before being invoked, so the listener may
     * store a new one. Request code 999 then goes to the web page's pending request. Everything
     * else goes to the comment presenter and the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener lis = requestForResultListener;
            requestForResultListener = null;
            lis.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 999 && mRequestResult != null) {
            mRequestResult.setResultData(resultCode, data);
            mRequestResult = null;
        } else {
            // Other results, such as picked images or a camera picture, go to the comment
            // presenter.
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-adds the priority bit to every unfinished tracked future, matching what proxyJob gives
     * jobs submitted while active; the web page is resumed first.
     */
    @Override
    protected void onResume() {
        isActive = true;
        mWebPage.onResume();
        for (Future future : subThread.keySet()) {
            if (future.isCancelled() || future.isDone()) {
                continue;
            }
            future.addFlag(0x40000000);
        }
        super.onResume();
    }

    /**
     * Mirrors onResume by clearing the priority bit from unfinished futures, then pauses the web
     * page and stops any voice playback.
     */
    @Override
    protected void onPause() {
        isActive = false;
        for (Future future : subThread.keySet()) {
            if (future.isCancelled() || future.isDone()) {
                continue;
            }
            future.removeFlag(0x40000000);
        }
        mWebPage.onPause();
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    /**
     * Cancels unfinished jobs and detaches the web view by clearing its parent. It then returns
     * the page to the Controller and nulls both references, so canGoBack and
     * onBackPressedInterceptSupport see null afterwards. The global layout listener is removed
     * with the method name available on the running API level, since the shorter name only exists
     * from Jelly Bean on.
     */
    @Override
    protected void onDestroy() {

        for (Future future : subThread.keySet()) {
            if (future.isCancelled() || future.isDone()) {
                continue;
            }
            future.cancel();
        }
        ViewParent parent = mWebView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeAllViews();
        }

        Controller.get(this).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        if (observer != null) {
            observer.unregister();
            observer = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back is consumed by the first step that applies, in this order: close the input panel or
     * keyboard; cancel a pending reply, restoring the default hint; let the web page intercept;
     * step back in web history; only then finish.
     */
    @Override
    public void onBackPressed() {
        if (isShowInput()) {
            showInput(false);
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else {
            if (onBackPressedInterceptSupport()) {
                return;
            }
            if (!canGoBack()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Reacts only to entity cache changes, only for the default forum and only after a successful
     * load. It can re-enable the input when the member becomes active but never disables it.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (CacheProvider.CacheUri.ENTITY.equals(uri)) {
            if (forumId == ForumHelper.getDefaultForumId() && uiScene == UiScene.LOADING_SUCCESS) {
                if (!isFinishing()) {
                    if (EntityHelper.isCurrentMemberActive()) {
                        inputEnable(true);
                    }
                }
            }
        }
    }

    /**
     * Missing ids read as 0 and missing strings as null; all are sent to the server as given.
     */
    private void parseArguments() {
        forumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        postId = getIntent().getLongExtra(KEY_POST_ID, 0);
        option = getIntent().getStringExtra(KEY_OPTION);
        entrancePrivilege = getIntent().getStringExtra(KEY_ENTRANCE_PRIVILEGE);
    }

    /**
     * Builds the post header off-screen, puts a code-created web view inside it and adds the
     * header to the comment list, so the web content scrolls together with the comments.
     */
    private void initViews() {
        bulletinLoadingView = (BulletinLoadingView) findViewById(R.id.bulletin_loading_view);
        bulletinLoadingView.updateState(BulletinLoadingView.State.LOADING);

        layoutMsg = (LinearLayout) findViewById(R.id.layout_msg);
        ivMsg = (ImageView) findViewById(R.id.image_view);
        tvRetry = (TextView) findViewById(R.id.tv_retry);

        warningView = findViewById(R.id.layout_warning);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        layoutComments = (RelativeLayout) findViewById(R.id.layout_comments);

        postView = LayoutInflater.from(this).inflate(R.layout.layout_detail_bulletin_for_web, null, false);
        imgAvatar = (CircleImageView) postView.findViewById(R.id.img_avatar);
        layoutDisplayName = (RelativeLayout) postView.findViewById(R.id.layout_display_name);
        tvTitle = (TextView) postView.findViewById(R.id.tv_title);
        tvDisplayName = (TextView) postView.findViewById(R.id.tv_name);
        tvCreateTime = (TextView) postView.findViewById(R.id.tv_time);
        tvLike = (TextView) postView.findViewById(R.id.tv_like_count);

        mLayoutWebView = (LinearLayout) postView.findViewById(R.id.layout_webview);

        mWebView = new MyWebView(this);
        // Full width and wrap-content height let the web view size itself to its content inside
        // the list header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, layoutParams);

        layoutDisplayName.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);
        tvLike.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        layoutContent = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (GroupTitleView) postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        mCommentPresent = new CommentPresent(this, this);

        // isSupportInteract is still false at this point; onRestComplete updates the holder
        // through setCommentEnable.
        mCommentViewHolder = new CommentRecycleViewHolder(this, layoutContent, isSupportInteract);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is ignored for posts that do not allow interaction, so no comment
                // requests are made for them.
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                }
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSupportInteract) {
                    // Show the floating comment title once the inline one scrolls under the action bar
                    int[] pos = new int[2];
                    mCommentCountView.getTvTitle().getLocationOnScreen(pos);
                    // Compares the inline title's screen y with action bar plus status bar height.
                    // For example, with 56 + 24 = 80, a title at y 120 hides the floating title
                    // and a title at y 60 shows it.
                    int visibility = (pos[1] > DensityUtils.getActionBarHeight(BulletinWebDetailActivity.this) + DensityUtils.getStatusBarHeight(BulletinWebDetailActivity.this))
                            ? View.GONE : View.VISIBLE;
                    mSuspendCommentCountView.setVisibility(visibility);
                }
            }
        });

        // add headerView
        mCommentViewHolder.addHeaderView(postView);

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);

        topView = findViewById(R.id.top_view);
        // topView is made visible by the layout runnable only while the input is expanded. A touch
        // on it then collapses the input and keyboard, posted so it runs after the current touch
        // dispatch, and returns true to consume the touch.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = false;
                if (topView.getVisibility() == View.VISIBLE) {
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    consume = true;
                }
                return consume;
            }
        });
    }

    /**
     * Sets up the handler and input view, registers the entity cache observer (unregistered in
     * onDestroy) and binds the web page to the web view. All of this happens before loadPost, so
     * the page is ready when bindPostView loads a URL into it.
     */
    private void initData() {
        prepare();

        observer = new ChangeNotifier(this, new Uri[] { CacheProvider.CacheUri.ENTITY }, this).register();

        mWebPage = Controller.get(this).createPage();
        mWebPage.init(this, mWebView);

        mWebView.setActivityProxy(mActivityProxy);

        loadPost();
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Routes the handler's requests through the activity's executeRequest and its progress
        // indicator to the activity's progress dialog.
        handler = new PostHandler(this) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Each id is cast to the request type handled here. Ids 1 and 2 rewrap the
                // returned post and refresh the like view. Ids 5 and 6 rewrap it and rebuild the
                // menu, because the favorite text is read when the dialog is built. Id 3 closes
                // the screen. Other ids are ignored.
                switch (request.getId()) {
                    case 1:
                        bulletin = Bulletin.wrap(((LikeTopicRequest) request).getPost().getPostDTO());
                        updateLikes();
                        break;

                    case 2:
                        bulletin = Bulletin.wrap(((CancelLikeTopicRequest) request).getPost().getPostDTO());
                        updateLikes();
                        break;

                    case 3:
                        finish();
                        break;

                    case 5:
                        bulletin = Bulletin.wrap(((FavoriteRequest) request).getPost().getPostDTO());
                        invalidateOptionsMenu();
                        break;

                    case 6:
                        bulletin = Bulletin.wrap(((CancelFavoriteRequest) request).getPost().getPostDTO());
                        invalidateOptionsMenu();
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stores the listener before starting the activity so onActivityResult can route
                // the result back to the handler.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };

        initInputView();
    }

    /**
     * The subclass sends typed text together with the selected image paths, and a recording as the
     * audio content type with its path and duration, both through the comment presenter. The
     * layout listener added here drives the expand and collapse behaviour and is removed in
     * onDestroy.
     */
    private void initInputView() {
        inputView = new ForumInputView(this) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImgPaths());
            }

            @Override
            public void sendRecord(String recordPath, int recordTime) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), recordPath, recordTime);
            }
        };
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));

        layoutInput.addView(inputView);
    }

    /**
     * The input shows only when both the argument and isSupportInteract are true. In that case the
     * container gets a 56dp bottom margin so the list ends above the input bar. For example,
     * enable true with interaction off gives GONE and a zero margin.
     */
    private void inputEnable(boolean enable) {
        if (inputView != null) {
            final boolean isEnable = enable && isSupportInteract;
            inputView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            // modify container params
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, isEnable ? WidgetUtils.dp2px(this, 56) : 0);
            layoutContainer.setLayoutParams(params);
        }
    }

    /**
     * Each scene shows exactly one of the loading view, the retry message, the warning view or the
     * comments layout.
     */
    private void updateUI() {
        switch (uiScene) {
            case LOADING:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                bulletinLoadingView.updateState(BulletinLoadingView.State.LOADING);
                break;
            case LOADING_FAILED:
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                bulletinLoadingView.updateState(BulletinLoadingView.State.IDLE);
                layoutMsg.setVisibility(View.VISIBLE);
                break;
            case LOADING_SUCCESS:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                bulletinLoadingView.updateState(BulletinLoadingView.State.IDLE);
                layoutComments.setVisibility(View.VISIBLE);
                // On success the header is bound and the menu rebuilt. Input is allowed for active
                // members in the default forum and for any logged-in user elsewhere.
                bindPostView(bulletin);
                inputView.initInputLayout();
                invalidateOptionsMenu();
                if (forumId == ForumHelper.getDefaultForumId()) {
                    inputEnable(EntityHelper.isCurrentMemberActive());
                } else {
                    inputEnable(LocalPreferences.isLoggedIn(this));
                }
                break;
            // INVALID shows the warning view instead of the retry message, so there is nothing to
            // tap to retry.
            case INVALID:
                layoutMsg.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                bulletinLoadingView.updateState(BulletinLoadingView.State.IDLE);
                warningView.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * Fills the header from the DTO. The like view is selected when the flag is non-null and
     * differs from NONE. The embedded JSON is read as a LinkDTO, and its content is sent to the
     * web view as a {"url": ...} object. Any exception while parsing or building is printed and
     * swallowed, leaving the header without web content. The avatar click is attached whenever a
     * bulletin exists.
     */
    private void bindPostView(Bulletin bulletin) {
        if (bulletin != null) {
            PostDTO postDTO = bulletin.getPostDTO();
            if (postDTO != null) {
                tvTitle.setText(postDTO.getSubject());
                tvDisplayName.setText(postDTO.getCreatorNickName());
                tvCreateTime.setText(DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), this));
                RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, postDTO.getCreatorAvatarUrl());

                tvLike.setText(parseCount(postDTO.getLikeCount()));
                if (postDTO.getLikeFlag() == null || postDTO.getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
                    tvLike.setSelected(false);
                } else {
                    tvLike.setSelected(true);
                }

                try {
                    LinkDTO dto = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
                    if (null != dto) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", dto.getContent());
                        mWebView.loadPage(0, jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imgAvatar.setOnClickListener(this);
        }
    }

    /**
     * Unlike bindPostView, shows the PostAdapter.sLike text instead of a count of zero. It reads
     * the like count and flag directly, so both are expected on the DTO returned by the like
     * requests.
     */
    private void updateLikes() {
        PostDTO postDTO = bulletin.getPostDTO();
        if (postDTO.getLikeCount() == 0) {
            tvLike.setText(PostAdapter.sLike);
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }
        if (postDTO.getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
        } else {
            tvLike.setSelected(true);
        }
    }

    /**
     * Caps the label: null gives "0", 1000 gives "1000" and 1001 gives "1000+".
     */
    private String parseCount(Long count) {
        return count == null ? "0" : count > 1000L ? "1000+" : String.valueOf(count);
    }

    /**
     * Shared by the first load, the retry tap and pull-to-refresh. It adds the current community
     * id to the parsed extras, and the outcome arrives in this activity's REST callbacks by id.
     */
    private void loadPost() {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setId(REST_LOAD_POST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Every action first requires authentication. The name opens the profile editor when the
     * viewer created the post, and the creator's profile otherwise. The like view likes or unlikes
     * depending on the current flag. The delete and private-message ids go to the handler and to a
     * conversation with the creator.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_msg:
                // Retry resets the screen to LOADING before reloading, so the message layout is
                // hidden while the request runs.
                if (mRetryEnable) {
                    if (AccessController.verify(this, Access.AUTH)) {
                        uiScene = UiScene.LOADING;
                        updateUI();
                        loadPost();
                    }
                }
                break;
            case R.id.layout_display_name:
                if (AccessController.verify(this, Access.AUTH)) {
                    if (LocalPreferences.getUid(this) == bulletin.getPostDTO().getCreatorUid()) {
                        MyProfileEditorActivity.actionActivity(this);
                    } else {
                        UserInfoActivity.actionActivity(this, bulletin.getPostDTO().getCreatorUid());
                    }
                }
                break;
            case R.id.tv_like_count:
                if (AccessController.verify(this, Access.AUTH)) {
                    if (bulletin.getPostDTO().getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
                        handler.like(Post.wrap(bulletin.getPostDTO()));
                    } else {
                        handler.cancelLike(Post.wrap(bulletin.getPostDTO()));
                    }
                }
                break;
            case R.id.tv_post_delete:
                if (AccessController.verify(this, Access.AUTH)) {
                    handler.delete(Post.wrap(bulletin.getPostDTO()));
                }
                break;
            case R.id.tv_post_private_msg:
                if (AccessController.verify(this, Access.AUTH)) {
                    ConversationActivity.actionConversation(this, 5, bulletin.getPostDTO().getCreatorUid().longValue());
                }
                break;
        }
    }

    /**
     * Resets comment paging so that, once the post reloads and interaction is allowed,
     * loadCommentList starts from the first page. onRestStateChanged stops the spinner.
     */
    @Override
    public void onRefresh() {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    /**
     * isSupportInteract must be set before updateUI, because inputEnable reads it. The owner token
     * is handed to the presenter before any comment load starts. Comments and the inline count
     * title appear only for interactive posts. The method returns false in every case.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                bulletin = Bulletin.wrap(((GetTopicRestResponse) response).getResponse());
                uiScene = UiScene.LOADING_SUCCESS;
                isSupportInteract = InteractFlag.fromCode(bulletin.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
                // For the default forum, updateUI then keeps input only for active members.
                inputEnable(LocalPreferences.isLoggedIn(this));
                updateUI();
                mCommentPresent.setOwnToken(((GetTopicRestResponse) response).getResponse().getOwnerToken());
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                    mSuspendCommentCountView.setVisibility(View.GONE);
                }
                mCommentViewHolder.setCommentEnable(isSupportInteract);
                break;
        }

        return false;
    }

    /**
     * Code 10004 moves to INVALID. Code 10006 disables retry, shows the server message and an
     * error icon, then falls through to default, so it also becomes LOADING_FAILED. Any other code
     * gives LOADING_FAILED. The method returns true only for the post load request.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                switch (errorCode) {
                    case 10004:
                        uiScene = UiScene.INVALID;
                        break;
                    case 10006:
                        mRetryEnable = false;
                        tvRetry.setText(errorMessage);
                        ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                    default:
                        uiScene = UiScene.LOADING_FAILED;
                        break;
                }
                updateUI();
                return true;
        }
        return false;
    }

    /**
     * Any state change ends the pull-to-refresh spinner. A QUIT of the post load is shown like a
     * failure.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        setRefreshing(false);

        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case REST_LOAD_POST:
                        uiScene = UiScene.LOADING_FAILED;
                        updateUI();
                        break;
                }
                break;
        }
    }

    /**
     * Builds a share column from ShareHelper and a manager column with the favorite toggle. The
     * report item is added only when the creator is unknown or is not the viewer. It is reached
     * only from the menu, which exists only after a bulletin loaded.
     */
    @SuppressWarnings("deprecation")
    private void initBottomGridDialog() {
        Item collectItem = new Item(1, R.drawable.uikit_action_view_collect_btn_selector, "收藏");
        Item reportItem = new Item(2, R.drawable.selector_logo_report, "举报");
        final ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();
        Column shareColumn = new Column();
        shareColumn.setTitle("分享");
        shareColumn.setItems(shareHelper.shareItems(false, false));
        columns.add(shareColumn);
        Column managerColumn = new Column();
        ArrayList<Item> managerItems = new ArrayList<>();
        {
            Byte favoriteFlag = bulletin.getPostDTO().getFavoriteFlag();
            // A favorite flag of exactly 1 selects the cancel-favorite text; null or any other
            // value offers favoriting.
            if (favoriteFlag != null && favoriteFlag == 1) {
                collectItem.setText(getString(R.string.menu_cancel_favorite));
            }else {
                collectItem.setText(getString(R.string.menu_favorite));
            }
            managerItems.add(collectItem);

            if (bulletin == null || bulletin.getPostDTO().getCreatorUid() == null
                    || LocalPreferences.getUid(this) != bulletin.getPostDTO().getCreatorUid()) {
                managerItems.add(reportItem);
            }

        }
        managerColumn.setItems(managerItems);
        columns.add(managerColumn);
        BottomGridDialog bottomGridDialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener(){
            @Override
            public void onClick(int position) {
                if(AccessController.verify(BulletinWebDetailActivity.this, Access.AUTH)) {
                    // Values 1 and 2 match the ids given to the collect and report items; -100
                    // does nothing; any other value is passed to ShareHelper with the post
                    // serialised as JSON.
                    switch (position) {
                        case -100:
                            break;
                        case 1:
                            Byte favoriteFlag = bulletin.getPostDTO().getFavoriteFlag();
                            if (favoriteFlag != null && favoriteFlag == 1) {
                                handler.cancelFavorite(Post.wrap(bulletin.getPostDTO()));
                            } else {
                                handler.favorite(Post.wrap(bulletin.getPostDTO()));
                            }
                            break;
                        case 2:
                            ReportActivity.actionActivity(BulletinWebDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT,
                                    ReportConstant.TARGET_TYPE_TOPIC, postId);
                            break;
                        default:
                            shareHelper.share(BulletinWebDetailActivity.this, position, GsonHelper.toJson(Post.wrap(bulletin.getPostDTO())));

                    }
                }
            }
        });
        bottomGridDialog.show();
    }


    /**
     * Besides answering, this navigates: when history exists it calls goBack before returning
     * true, so callers finish only on false.
     */
    public boolean canGoBack() {
        if (mWebView == null) {
            return false;
        }
        boolean hasHistory = mWebView.canGoBack();
        if (hasHistory) {
            mWebView.goBack();
        }
        return hasHistory;
    }

    /**
     * Bridge that the web page uses to reach this activity. Title bar, title, waiting dialog and
     * menu requests are accepted and ignored. Results for the page use request code 999. If no
     * activity handles the intent, a toast is shown and the page is answered at once with result
     * code 0 and null data.
     */
    private ActivityProxy mActivityProxy = new ActivityProxy() {

        @Override
        public Context getContext() {
            return BulletinWebDetailActivity.this;
        }

        @Override
        public Activity getActivity() {
            return BulletinWebDetailActivity.this;
        }

        @Override
        public void showTitleBar(boolean show) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void startActivity(Intent intent) {
            getActivity().startActivity(intent);
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            mRequestResult = requestResult;
            if (requestResult != null) {
                try {
                    getActivity().startActivityForResult(mRequestResult.getIntent(), 999);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
                    mRequestResult.setResultData(0, null);
                    mRequestResult = null;
                }
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            getActivity().setResult(resultCode, data);
        }

        @Override
        public void finish() {
            getActivity().finish();
        }

        @Override
        public void showWaitingDialog(String info) {

        }

        @Override
        public void dismissWaitingDialog() {

        }

        @Override
        public void invalidateOptionsMenu(MenuFeature feature) {

        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> futureListener, boolean isLongTime,
                                      int priority) {
            // The thread pool is fetched lazily on the first job.
            if (threadPool == null) {
                threadPool = TaltevoApp.getThreadPool();
            }
            // Just judge the Activity is Active, Let the JOB to Run.
            if (isActive) {
                // For example, priority 5 becomes 5 | 0x40000000 while active and stays 5 with the
                // bit cleared while paused. onResume and onPause adjust the same bit on jobs
                // already running.
                priority |= 0x40000000;
            } else {
                priority &= ~0x40000000;
            }
            Future<T> future = threadPool.submit(job, futureListener, isLongTime, priority);
            // Futures are tracked only while not finishing, so jobs submitted during shutdown
            // escape cancellation in onDestroy and only log a warning.
            if (!isFinishing()) {
                subThread.put(future, null);
            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }
            return future;
        }

        @Override
        public void onBackPressed() {
            if (!canGoBack()) {
                getActivity().finish();
            }
        }
    };

    /**
     * Asks the web view whether its page wants to handle back. If it does, a local broadcast is
     * sent and true is returned so onBackPressed stops there.
     */
    public boolean onBackPressedInterceptSupport() {
        boolean res = false;
        if (mWebView != null && mWebView.isValid()) {
            res = mWebView.isOnBackPressedInterceptSupport();
        }

        if (res) { // 通知webview页面的back按钮被按下
            Intent intent = new Intent("com.taltevo.android.zhangshangyuquan.localaction.webview_back_pressed");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            res = true;
        }
        return res;
    }

    /**
     * Input counts as open when the attachment panel, the expression panel or the soft keyboard is
     * showing.
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(this);
    }

    /**
     * Hiding closes the panels first and touches the keyboard only when it is actually showing.
     */
    public void showInput(boolean show) {
        if (show) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    /**
     * Restores the default hint, drops the reply target and closes every panel and the keyboard.
     */
    @Override
    public void inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    /**
     * Passes the given nickname to clearTextContent in place of the default comment hint, clears
     * picked images and focuses the edit field.
     */
    @Override
    public void focusReplyComment(CharSequence topicCreatorNickName) {
        inputView.clearTextContent(topicCreatorNickName.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String hint) {
        showProgress(hint);
    }

    /**
     * Ignored until a bulletin is loaded. Otherwise it toggles the empty view, writes the count
     * into the DTO and PostCache, and sets both titles. For example, 3 gives the comment title
     * followed by (3), while 0 or less gives the bare title.
     */
    @Override
    public void updateCommentCount(long childCount) {
        if (bulletin == null || bulletin.getPostDTO() == null) {
            return;
        }
        mCommentViewHolder.showEmptyView(childCount <= 0);
        bulletin.getPostDTO().setChildCount(childCount);
        PostCache.updateItem(this, bulletin.getPostDTO());
        // update ui
        if (childCount <= 0) {
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        } else {
            mCommentCountView.setTitle("评论(" + childCount + ")");
            mSuspendCommentCountView.setTitle("评论(" + childCount + ")");
        }

    }

    @Override
    public void showEmptyView(boolean isShowEmptyView) {
        mCommentViewHolder.showEmptyView(isShowEmptyView);
    }

    /**
     * Collapses panels after showing the previews; focus is set 80ms later, after that collapse
     * has been applied.
     */
    @Override
    public void showPreviewImg(List<String> paths) {
        if (inputView != null) {
            inputView.showPreviewImg(paths);
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setFocus();
                }
            }, 80);
        }
    }

    /**
     * The presenter uses this path to locate the picture once a camera result arrives in
     * onActivityResult.
     */
    @Override
    public String getCameraPicturePath() {
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Debounces layout changes: every layout pass cancels the pending runnable and reposts it
     * 300ms later, so it runs once the layout has settled.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private Runnable runnable = new Runnable() {
            // Starts at DEFAULT, so the first run always applies one branch; after that each
            // branch runs only on a transition.
            private State curState = State.DEFAULT;

            @Override
            public void run() {
                // Expanded means keyboard up or bottom panel open. This shows the touch overlay,
                // allows four lines and shows the image previews.
                if (SmileyUtils.isKeyBoardShow(BulletinWebDetailActivity.this) || inputView.isExpandBottom()) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // When collapsing with empty text, the hint, picked images and reply
                        // target are reset too, ending an unstarted reply.
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();
                            mCommentPresent.clearParentComment();
                        }
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }
    };

    /**
     * States tracked only by the layout runnable to detect transitions.
     */
    enum State {
        DEFAULT, EXPAND, CLOSE
    }

    /**
     * The four screens that updateUI chooses between.
     */
    private enum UiScene {
        LOADING, LOADING_FAILED, INVALID, LOADING_SUCCESS
    }
}
