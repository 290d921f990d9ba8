/*
 * Binds the refresh layout and the RecyclerView of LatelyCourseActivity by view id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. A missing
 * view, or one of the wrong type, fails at once.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

/**
 * 近期课程页面视图绑定类
 */

public class LatelyCourseActivity_ViewBinding implements Unbinder {
    private LatelyCourseActivity target;

    @UiThread
    public LatelyCourseActivity_ViewBinding(LatelyCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LatelyCourseActivity_ViewBinding(LatelyCourseActivity target, View source) {
        this.target = target;

        target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LatelyCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the check above and throws.
        this.target = null;

        // Nulling the fields means the activity no longer holds its views.
        target.mCommonRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
