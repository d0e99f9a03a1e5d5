/*
 * Robolectric tests of the launchpad home fragment hosted in FragmentLaunch: its search, sessions
 * and QR menu items, the unread-message icon, the scene switcher behind the title, and the
 * arguments it passes to its child LaunchpadFragment. start() must set the current scene before
 * the activity is built, because the title is expected to come from it right after setup. The
 * logged-in tests start RestServer first so that uid 7 and the server URL are stored.
 */
package com.taltevo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private FragmentLaunch activity;
    private OpaqueNavigatorLaunchpadFragment home;

    private void start(String display, String param) {
        SceneDTO scene = new SceneDTO();
        scene.setDisplay(display);
        SceneHelper.setCurrentScene(scene);
        // FragmentLaunch creates the fragment named in the "fragment" extra and hands it "param";
        // the fragment is then looked up with its class name as the tag.
        Intent intent = new Intent().putExtra("fragment", OpaqueNavigatorLaunchpadFragment.class.getName()).putExtra("param", param);
        activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        home = (OpaqueNavigatorLaunchpadFragment) activity.getSupportFragmentManager().findFragmentByTag(OpaqueNavigatorLaunchpadFragment.class.getName());
    }

    private MenuItem item(int id) {
        return ((Toolbar) home.getView().findViewById(R.id.tool_bar)).getMenu().findItem(id);
    }

    private String next() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Reduces the next started intent to its class name plus the "fragment" extra, to its
        // action when it has no component (the permission request), or to null when nothing was
        // started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName() + next.getStringExtra("fragment");
    }

    @Test
    public void menuOpensSearchQrAndSessionsAndAlertFollowsUnreadCount() {
        RestServer server = TestSupport.startServer(7);
        start("园区", null);
        home.onMenuItemClick(item(R.id.menu_action_search));
        assertEquals(SearchActivity.class.getName() + "null", next());
        home.onMenuItemClick(item(R.id.menu_alert));
        assertEquals(FragmentLaunch.class.getName() + SessionFragment.class.getName(), next());
        // With camera permission not yet granted, the QR item first starts a permission request
        // rather than the scanner.
        home.onMenuItemClick(item(R.id.menu_action_qrcode));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next());
        // The test answers with request code 4: a denial must show an alert dialog, and a grant
        // must open CaptureActivity and set INDEX as the QR source.
        home.onRequestPermissionsResult(4, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        home.onRequestPermissionsResult(4, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName() + "null", next());
        assertEquals(QRCodeSource.INDEX, QRCodeConst.mQrCodeSource);

        // The unread count change is only applied once the main looper runs, so it is idled before
        // the alert icon is checked for the new-message drawable.
        TaltevoApp.getUserMessageApp().setUnreadCount(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.uikit_navigator_new_message_btn_normal, shadowOf(item(R.id.menu_alert).getIcon()).getCreatedFromResId());
        server.stop();
    }

    @Test
    public void titleFallsBackAndSwitchesToTheSceneChosen() throws Exception {
        RestServer server = TestSupport.startServer(7);
        start("北门", null);
        TextView title = (TextView) home.getView().findViewById(R.id.tv_title);
        assertEquals("北门", title.getText().toString());
        SceneDTO next = new SceneDTO();
        next.setDisplayAlias("南门社区");
        // The scene is stored for uid 7, the uid that startServer saved, so the scene list the
        // title click fetches contains it.
        server.addScene(7, next);
        // The click fetches the list in the background; waitFor idles the main looper until the
        // chooser dialog exists, and picking item 0 must put its displayAlias in the title.
        title.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("南门社区", title.getText().toString());
        server.stop();
    }

    @Test
    public void childGetsDefaultsOrParamOverrideAndLoggedOutMenuOpensNothing() {
        // No server is started and no uid is stored here, so logged-out behaviour is expected. The
        // child gets key_index false and location /home as defaults, while layoutName from the
        // param overrides the layout name, and neither the search item nor the title click starts
        // anything.
        start("园区", "{\"layoutName\":\"Park\"}");
        Bundle args = home.getChildFragmentManager().findFragmentByTag(LaunchpadFragment.class.getName()).getArguments();
        assertEquals("false Park /home", args.getBoolean("key_index") + " " + args.getString("key_layout_name") + " " + args.getString("key_item_location"));
        assertFalse(home.onMenuItemClick(item(R.id.menu_action_search)));
        home.getView().findViewById(R.id.tv_title).performClick();
        assertNull(next());
    }
}
