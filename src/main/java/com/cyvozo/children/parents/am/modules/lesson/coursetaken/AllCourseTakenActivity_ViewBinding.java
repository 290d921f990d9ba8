/*
 * Connects AllCourseTakenActivity's recycler list and refresh layout fields to views in its
 * layout, and clears those fields again in unbind. Views are looked up under the window's decor
 * view unless a source view is given, and a missing view or one of the wrong type makes
 * construction fail.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class AllCourseTakenActivity_ViewBinding implements Unbinder {
    private AllCourseTakenActivity activity;

    @UiThread
    public AllCourseTakenActivity_ViewBinding(AllCourseTakenActivity activity) {
        // Uses the whole window as the lookup root, so the activity's content view must already be
        // set when this binding is created.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AllCourseTakenActivity_ViewBinding(AllCourseTakenActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.refreshView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AllCourseTakenActivity activity = this.activity;
        // unbind may succeed only once: the first call clears the activity reference, so any later
        // call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.recyclerView = null;
        activity.refreshView = null;
    }
}
