/*
 * Fragment that reads its launch settings from the arguments bundle and shows an empty
 * FrameLayout.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.base.BaseFragment;

public class LaunchpadFragment extends BaseFragment {

    private boolean mLoadingIndex;
    private String mLayoutName;
    private String mItemLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Index loading defaults to true both when there are no arguments and when the key is
        // absent.
        mLoadingIndex = args == null || args.getBoolean("key_index", true);
        // Without arguments, the layout name and the item location stay null.
        mLayoutName = args == null ? null : args.getString("key_layout_name");
        mItemLocation = args == null ? null : args.getString("key_item_location");
        // A new FrameLayout built from the fragment's context is the whole view.
        return new FrameLayout(getContext());
    }
}
