/*
 * Fragment base that looks up views in its own layout, returning null before the layout exists or
 * after it is gone, and offers a menu hook that declines by default.
 */
package com.taltevo.android.base;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

public class BaseFragment extends Fragment {

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }
}
