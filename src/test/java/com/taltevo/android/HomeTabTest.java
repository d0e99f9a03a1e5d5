package com.taltevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.scene.SceneDTO;
import com.taltevo.stub.RestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private RestServer server;
    private FragmentLaunch activity;
    private OpaqueNavigatorLaunchpadFragment home;

    private void start(long uid, String display, String alias, String param) {
        server = TestSupport.startServer(uid);
        SceneDTO scene = new SceneDTO();
        scene.setDisplay(display);
        scene.setDisplayAlias(alias);
        SceneHelper.setCurrentScene(scene);
        Intent intent = new Intent().putExtra("fragment", OpaqueNavigatorLaunchpadFragment.class.getName()).putExtra("param", param);
        activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        home = (OpaqueNavigatorLaunchpadFragment) activity.getSupportFragmentManager().findFragmentByTag(OpaqueNavigatorLaunchpadFragment.class.getName());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MenuItem item(int id) {
        return ((Toolbar) home.getView().findViewById(R.id.tool_bar)).getMenu().findItem(id);
    }

    private String startedActivity() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuOpensSearchQrAndSessionsAndAlertFollowsUnreadCount() {
        start(7, "园区", null, null);
        home.onMenuItemClick(item(R.id.menu_action_search));
        assertEquals(SearchActivity.class.getName(), startedActivity());
        home.onMenuItemClick(item(R.id.menu_alert));
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionFragment.class.getName(), session.getStringExtra("fragment"));

        home.onMenuItemClick(item(R.id.menu_action_qrcode));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        home.onRequestPermissionsResult(4, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        home.onRequestPermissionsResult(4, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(), startedActivity());
        assertEquals(QRCodeSource.INDEX, QRCodeConst.mQrCodeSource);

        TaltevoApp.getUserMessageApp().setUnreadCount(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.uikit_navigator_new_message_btn_normal, shadowOf(item(R.id.menu_alert).getIcon()).getCreatedFromResId());
        TaltevoApp.getUserMessageApp().setUnreadCount(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.uikit_navigator_message_btn_normal, shadowOf(item(R.id.menu_alert).getIcon()).getCreatedFromResId());
    }

    @Test
    public void titleFallsBackAndSwitchesWithTheSceneChosen() throws Exception {
        start(7, "北门", null, null);
        TextView title = (TextView) home.getView().findViewById(R.id.tv_title);
        assertEquals("北门", title.getText().toString());
        SceneDTO next = new SceneDTO();
        next.setDisplay("南门");
        next.setDisplayAlias("南门社区");
        server.addScene(7, next);

        title.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        assertEquals("南门社区", title.getText().toString());
    }

    @Test
    public void childLaunchpadGetsDefaultsOrTheParamOverride() {
        start(7, "园区", null, null);
        Bundle args = child().getArguments();
        assertFalse(args.getBoolean("key_index"));
        assertEquals("ServiceMarketLayout", args.getString("key_layout_name"));
        assertEquals("/home", args.getString("key_item_location"));
        server.stop();

        start(7, "园区", null, "{\"layoutName\":\"Park\",\"itemLocation\":\"/park\"}");
        assertEquals("Park", child().getArguments().getString("key_layout_name"));
        assertEquals("/park", child().getArguments().getString("key_item_location"));
    }

    private Fragment child() {
        return home.getChildFragmentManager().findFragmentByTag(LaunchpadFragment.class.getName());
    }

    @Test
    public void loggedOutMenuAndTitleOpenNothing() {
        start(0, "园区", null, null);
        assertFalse(home.onMenuItemClick(item(R.id.menu_action_search)));
        home.getView().findViewById(R.id.tv_title).performClick();
        assertNull(startedActivity());
        assertNotNull(item(R.id.menu_alert));
    }
}
