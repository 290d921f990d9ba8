/*
 * Binds StageEvaluationActivity's recycler view and refresh layout fields to their views and
 * clears them on unbind. Both lookups throw if a view is missing or of another type, so a broken
 * layout fails at construction. unbind nulls the activity reference first, so a second call throws
 * instead of clearing twice.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class StageEvaluationActivity_ViewBinding implements Unbinder {
    private StageEvaluationActivity target;

    @UiThread
    public StageEvaluationActivity_ViewBinding(StageEvaluationActivity target) {
        // Defaults the search root to the window's decor view, which holds the activity's content
        // once it is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StageEvaluationActivity_ViewBinding(StageEvaluationActivity target, View source) {
        this.target = target;

        target.mAppVRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mAppVRecyclerView'", AppVRecyclerView.class);
        target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StageEvaluationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppVRecyclerView = null;
        target.mCommonRefreshLayout = null;
    }
}
