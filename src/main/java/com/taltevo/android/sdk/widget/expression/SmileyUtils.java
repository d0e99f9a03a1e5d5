/*
 * Static soft-keyboard helpers: one guesses whether the keyboard is open from the window's visible
 * frame, and the others ask InputMethodManager to show or hide it for a given view.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SmileyUtils {

    /**
     * The keyboard counts as shown when more than a quarter of the decor height lies below the
     * visible frame; height 2000 with visible bottom 1200 gives 800 > 500, so true.
     */
    public static boolean isKeyBoardShow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    public static void showKeyBoard(Activity activity, View view) {
        // Focus comes first because showSoftInput works on the focused view.
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
