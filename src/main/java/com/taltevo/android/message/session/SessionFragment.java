package com.taltevo.android.message.session;

import com.taltevo.android.base.BaseFragment;

/**
 * The message sessions. Its own screen is outside this program part.
 */
public class SessionFragment extends BaseFragment {
}
