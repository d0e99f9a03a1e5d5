package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Editor of the user's own profile. Its own screen is outside this program part: it keeps the extras it is started with.
 */
public class MyProfileEditorActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileEditorActivity.class));
    }
}
