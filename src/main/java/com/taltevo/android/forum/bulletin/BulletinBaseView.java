/*
 * Base for bulletin views. bindData stores the bulletin, creates the view through newView only on
 * the first call, then calls bindView on every call, so subclasses refill the same view each time.
 */
package com.taltevo.android.forum.bulletin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BulletinBaseView {

    protected final Activity activity;
    protected final ViewGroup root;
    protected Bulletin data;
    private View view;

    /**
     * The dependency argument is accepted but not stored.
     */
    public BulletinBaseView(Activity activity, ViewGroup root, byte dependency) {
        this.activity = activity;
        this.root = root;
    }

    protected abstract View newView();

    protected abstract void bindView();

    public View bindData(Bulletin bulletin) {
        data = bulletin;
        if (view == null) {
            view = newView();
        }
        bindView();
        return view;
    }
}
