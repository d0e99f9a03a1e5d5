/*
 * Home tab fragment that draws an opaque toolbar with a scene title plus search, QR scan and
 * message menu items, and hosts a child LaunchpadFragment for the content. onCreateView reads the
 * arguments, which a JSON action string can override, into a layout name, item location and
 * loading flag. onViewCreated then builds the toolbar and child fragment from those values and
 * registers listeners. A content observer on conversation messages posts to a handler that swaps
 * the message icon when unread messages exist, and the observer is unregistered in onDestroy.
 */
package com.taltevo.android.vendor.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.SceneSwitchDialog;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.StatusBarCompat;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.qrcode.QRCodeSource;

public class OpaqueNavigatorLaunchpadFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, TaltevoApp.OnContextChangedListener {

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_ITEM_LOCATION = "key_item_location";
    private static final String KEY_PARAM = "param";
    /**
     * True by default; when true this fragment pads itself below the status bar.
     */
    private boolean mLoadingIndex = true;
    private String mLayoutName;
    private String mItemLocation;
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";
    private static final String ITEM_LOCATION_DEFAULT = "/home";

    private View mTitleView;
    private TextView mTvTitle;

    private Toolbar mToolbar;

    private ChangeNotifier mChangeNotifier;
    /**
     * Child fragment that is given the layout name and location chosen in parseArguments.
     */
    private LaunchpadFragment mLaunchpadFragment;

    public OpaqueNavigatorLaunchpadFragment() {
    }

    public static OpaqueNavigatorLaunchpadFragment newInstance(Bundle args) {
        OpaqueNavigatorLaunchpadFragment fragment = new OpaqueNavigatorLaunchpadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opaque_navigator_launchpad, container, false);

        // Must run here, before onViewCreated, because initViews passes the parsed layout name and
        // location on to the child fragment.
        parseArguments();

        if (mLoadingIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Top padding equal to the status bar height keeps the content below the status
                // bar on KitKat and later.
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The status text color follows visibility: it is set with true when this tab becomes
        // visible and false when it is hidden.
        StatusBarCompat.setStatusTextColor(getActivity(), isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        super.onDestroy();
    }

    private void parseArguments() {
        if (null != getArguments()) {
            Bundle data = getArguments();
            // Missing keys fall back to true, "ServiceMarketLayout" and "/home".
            mLoadingIndex = getArguments().getBoolean(KEY_INDEX, true);
            mLayoutName = data.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
            mItemLocation = data.getString(KEY_ITEM_LOCATION, ITEM_LOCATION_DEFAULT);

            String param = getArguments().getString(KEY_PARAM);
            if (!TextUtils.isEmpty(param)) {
                LauncherActionData actionData = GsonHelper.fromJson(param, LauncherActionData.class);
                if (null != actionData) {

                    // The loading flag from the JSON is taken only together with a layout name; an
                    // item location alone changes just the location.
                    if(null != actionData.getLayoutName()) {
                        mLayoutName = actionData.getLayoutName();
                        mLoadingIndex = actionData.isLoadingIndex();
                    }

                    if(null != actionData.getItemLocation()) {
                        mItemLocation = actionData.getItemLocation();
                    }
                }
            }
        }
    }

    private void initViews() {
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_opaque_navigator_title, null);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
        // Needs mTvTitle, so it must follow the lookup above.
        onContextChanged();

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mToolbar.setTitle("");
        mToolbar.addView(mTitleView);
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);
        mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.uikit_navigator_message_btn_normal);
        // Called after inflateMenu because it looks up the alert item in the toolbar menu.
        updateAlerts();

        Bundle args = new Bundle();
        // The child is always told false for the loading flag, while the layout name and location
        // pass through unchanged.
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_LAYOUT_NAME, mLayoutName);
        args.putString(KEY_ITEM_LOCATION, mItemLocation);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (LaunchpadFragment) Fragment.instantiate(getActivity(), LaunchpadFragment.class.getName(), args);
        fragmentTransaction.replace(R.id.layout_content, mLaunchpadFragment, LaunchpadFragment.class.getName());
        // Allowing state loss lets the commit go ahead even if the activity has already saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initListener() {
        mTitleView.findViewById(R.id.tv_title).setOnClickListener(this);
        mToolbar.setOnMenuItemClickListener(this);
        // Registration is matched by unregister in onDestroy; it watches only the conversation
        // message URI.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE}, mContentListener).register();
        // TaltevoApp receives this fragment, which implements OnContextChangedListener, so its
        // onContextChanged can be called to refresh the title.
        TaltevoApp.bindContext(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean retValue = true;
        // Without AUTH access every item goes to the base class handling instead of opening a
        // screen.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            retValue = super.onOptionsItemMildSelected(item);
        } else {
            switch (item.getItemId()) {
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    break;
                case R.id.menu_action_qrcode:
                    checkCameraPermission(getContext());
                    break;
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    break;
                default:
                    // Unknown items return false so the click is not reported as handled.
                    retValue = false;
            }
        }
        return retValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Scene switching is offered only when the AUTH check passes.
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    SceneSwitchDialog sceneSwitchDialog = new SceneSwitchDialog(getActivity());
                    sceneSwitchDialog.show();
                }
                break;
        }
    }

    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 is checked again in onRequestPermissionsResult to open the scanner
            // once the camera is granted.
            this.requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            // Sets the QR source to INDEX before opening the capture activity, as the
            // granted-permission path also does.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a first grant result of PERMISSION_GRANTED for request 4 opens the scanner; every
        // other result, including other request codes and an empty result, shows the permission
        // dialog.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(getActivity(), requestCode);
        }
    }

    @Override
    public void onContextChanged() {
        // Title precedence is title name, then display alias, then display; for example, an empty
        // title name and alias "A" give "A".
        String defaultDisplay = Utils.isNullString(SceneHelper.getDisplayAlias()) ? SceneHelper.getDisplay() : SceneHelper.getDisplayAlias();
        mTvTitle.setText(!Utils.isNullString(SceneHelper.getTitleName()) ? SceneHelper.getTitleName() : defaultDisplay);
    }

    private void updateAlerts() {
        int unreadCount = TaltevoApp.getUserMessageApp().getUnreadCount();
        // Any unread count above zero shows the new-message icon; zero or below restores the plain
        // one.
        mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(unreadCount > 0 ? R.drawable.uikit_navigator_new_message_btn_normal : R.drawable.uikit_navigator_message_btn_normal);
    }

    private static final int DELAY_MSG = 0;
    private static final int MSG_NEW_HINT = 2;

    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
                default:
                    break;
            }
        }
    };

    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                // Removing pending messages first collapses a burst of change notifications into
                // one icon update, run through the handler with no delay.
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };
}
