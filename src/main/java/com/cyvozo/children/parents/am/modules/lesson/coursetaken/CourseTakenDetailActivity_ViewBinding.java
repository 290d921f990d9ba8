/*
 * Connects CourseTakenDetailActivity's course view and refresh layout fields to views in its
 * layout on construction, and sets both fields back to null in unbind. Lookups go through the
 * window's decor view by default, and a view that is missing or of another type makes construction
 * fail.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.lesson.view.CourseTakenView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class CourseTakenDetailActivity_ViewBinding implements Unbinder {
    private CourseTakenDetailActivity activity;

    @UiThread
    public CourseTakenDetailActivity_ViewBinding(CourseTakenDetailActivity activity) {
        // Searches the whole window, so this must run after the activity has set its content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CourseTakenDetailActivity_ViewBinding(CourseTakenDetailActivity activity, View source) {
        this.activity = activity;
        activity.courseTakenView = Utils.findRequiredViewAsType(source, R.id.courseTakenView, "field 'courseTakenView'", CourseTakenView.class);
        activity.refreshView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CourseTakenDetailActivity activity = this.activity;
        // Guards against a second unbind: the activity reference is nulled on the first call, so a
        // repeat throws instead of clearing the fields twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.courseTakenView = null;
        activity.refreshView = null;
    }
}
