/*
 * Opens the profile editor screen with a plain explicit intent that carries no extras.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class MyProfileEditorActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileEditorActivity.class));
    }
}
