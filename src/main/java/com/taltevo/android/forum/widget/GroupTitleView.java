/*
 * A section header made of a one-pixel light-gray line above a padded title text. The line starts
 * hidden, and showTopLine switches it on or off.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.utils.WidgetUtils;

public class GroupTitleView extends LinearLayout {

    private final View mTopLine;
    private final TextView mTvTitle;

    public GroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopLine = new View(context);
        mTopLine.setBackgroundColor(Color.LTGRAY);
        mTopLine.setVisibility(GONE);
        // Height 1 is in pixels, not dp, so the divider is one physical pixel thick on every
        // screen.
        addView(mTopLine, LayoutParams.MATCH_PARENT, 1);
        mTvTitle = new TextView(context);
        int pad = WidgetUtils.dp2px(context, 12);
        // Gives 12 dp horizontal and 6 dp vertical padding; pad / 2 is integer division of the
        // pixel value.
        mTvTitle.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mTvTitle);
    }

    public void showTopLine(boolean show) {
        mTopLine.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
