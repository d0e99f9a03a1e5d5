/*
 * Gates an action by its access level. For AUTH it asks LocalPreferences whether a user is logged
 * in, and if not it shows a login-required toast and refuses.
 */
package com.taltevo.android.access;

import android.content.Context;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;

public class AccessController {
    /**
     * Returns true for every level other than AUTH, so a new enum value passes unchecked until a
     * branch is added here.
     */
    public static boolean verify(Context context, Access access) {
        if (access == Access.AUTH && !LocalPreferences.isLoggedIn(context)) {
            Toast.makeText(context, R.string.login_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
