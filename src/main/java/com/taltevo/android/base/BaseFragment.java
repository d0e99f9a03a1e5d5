package com.taltevo.android.base;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

public class BaseFragment extends Fragment {

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * The base handling of a menu tap: nothing is handled here.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }
}
