package com.taltevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltevo.android.app.BuildConfig;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.fragment.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.rest.scene.SceneDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsModulesAndLauncherShowsHomeTab() {
        TaltevoApplication app = (TaltevoApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.mModuleApplications.get(0) instanceof TaltevoApp);
        BaseConfig config = BaseConfig.getInstance(app);
        assertEquals(BuildConfig.APPLICATION_ID, config.getApplicationId());
        assertEquals(BuildConfig.VERSION_CODE, config.getVersionCode());
        assertEquals(app, TaltevoApp.getContext());

        SceneDTO scene = new SceneDTO();
        scene.setTitleName("北门园区");
        SceneHelper.setCurrentScene(scene);
        FragmentLaunch launcher = Robolectric.setupActivity(FragmentLaunch.class);
        OpaqueNavigatorLaunchpadFragment home = (OpaqueNavigatorLaunchpadFragment) launcher.getSupportFragmentManager()
                .findFragmentByTag(OpaqueNavigatorLaunchpadFragment.class.getName());
        assertEquals("北门园区", ((TextView) home.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
