/*
 * Robolectric start-up check: the application must register TaltevoApp as its first module and
 * BaseConfig must report the build's id and version code. After that, FragmentLaunch is opened
 * with a current scene, and its toolbar title must match that scene.
 */
package com.taltevo.android;

import static org.junit.Assert.*;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.taltevo.android.app.*;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.stub.RestServer;
import com.taltevo.rest.scene.SceneDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsModulesAndLauncherShowsHomeTab() {
        TaltevoApplication app = (TaltevoApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.mModuleApplications.get(0) instanceof TaltevoApp);
        BaseConfig config = BaseConfig.getInstance(app);
        assertEquals(BuildConfig.APPLICATION_ID, config.getApplicationId());
        assertEquals(BuildConfig.VERSION_CODE, config.getVersionCode());

        // Starting the server first puts its URL and uid 7 in preferences, so any request the
        // launcher makes goes to RestServer as a logged-in user.
        RestServer server = TestSupport.startServer(7);
        SceneDTO scene = new SceneDTO();
        scene.setTitleName("北门园区");
        // Only titleName is set, so the expected title can only come from that field.
        SceneHelper.setCurrentScene(scene);
        FragmentLaunch launcher = Robolectric.setupActivity(FragmentLaunch.class);
        Toolbar toolbar = launcher.findViewById(R.id.tool_bar);
        String title = ((TextView) toolbar.findViewById(R.id.tv_title)).getText().toString();
        System.out.println("Home tab: " + title + " " + toolbar.getMenu().size() + " menu items, server " + server.getUrl());
        assertEquals("北门园区", title);
        server.stop();
    }
}
