/*
 * Generic host activity that shows one fragment named in its launch intent. launch stores the
 * fragment's class name in the extras. onCreate instantiates that class with all the intent extras
 * as its arguments and adds it over the content view.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.vendor.main.fragment.OpaqueNavigatorLaunchpadFragment;

public class FragmentLaunch extends BaseFragmentActivity {

    private static final String KEY_FRAGMENT = "fragment";

    public static void launch(Activity activity, Class<? extends Fragment> clazz) {
        Intent intent = new Intent(activity, FragmentLaunch.class);
        intent.putExtra(KEY_FRAGMENT, clazz.getName());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(KEY_FRAGMENT);
            // When started without a fragment name, it hides the action bar and shows
            // OpaqueNavigatorLaunchpadFragment instead.
            if (name == null) {
                getSupportActionBar().hide();
                name = OpaqueNavigatorLaunchpadFragment.class.getName();
            }
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getExtras());
            // The class name doubles as the fragment tag.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, name).commit();
        }
    }
}
