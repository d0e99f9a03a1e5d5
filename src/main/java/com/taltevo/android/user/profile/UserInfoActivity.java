/*
 * Opens the user info screen and passes the user id in the "uid" extra.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class UserInfoActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context, Long uid) {
        // A boxed Long selects the Serializable overload of putExtra, so no unboxing happens at
        // this line.
        context.startActivity(new Intent(context, UserInfoActivity.class).putExtra("uid", uid));
    }
}
