/*
 * A fragment that adds nothing to BaseFragment.
 */
package com.taltevo.android.message.session;

import com.taltevo.android.base.BaseFragment;

public class SessionFragment extends BaseFragment {
}
