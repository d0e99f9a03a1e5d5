/*
 * Opens the search screen with a plain explicit intent that carries no extras.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

public class SearchActivity extends BaseFragmentActivity {
    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }
}
