/*
 * Connects CourseTakenFragment's list, refresh layout and stage-test row fields to views found
 * under a given root, and clears all three in unbind. It has only the constructor that takes a
 * source view, because a fragment has no window to search and must pass in its own inflated view.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class CourseTakenFragment_ViewBinding implements Unbinder {
    private CourseTakenFragment fragment;

    @UiThread
    public CourseTakenFragment_ViewBinding(CourseTakenFragment fragment, View source) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
        fragment.llStageTest = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.llStageTest, "field 'llStageTest'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CourseTakenFragment fragment = this.fragment;
        // A second unbind throws, because the first call already cleared the fragment reference
        // along with the three fields.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.refreshView = null;
        fragment.llStageTest = null;
    }
}
