/*
 * Connects the PracticeCenterActivity's view fields to views in its layout and later detaches
 * them. Construction looks up six views by id and assigns them to the activity. unbind clears the
 * same fields and forgets the activity, so it works only once per binding.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class PracticeCenterActivity_ViewBinding implements Unbinder {
    private PracticeCenterActivity target;

    @UiThread
    public PracticeCenterActivity_ViewBinding(PracticeCenterActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PracticeCenterActivity_ViewBinding(PracticeCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class. A layout missing any of these six views therefore fails at binding time rather
        // than later through a null field.
        target.mAppVRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mAppVRecyclerView'", AppVRecyclerView.class);
        target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
        target.clVideo = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.clVideo, "field 'clVideo'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.sobot.chat.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.btnTakeCamera = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.btnTakeCamera, "field 'btnTakeCamera'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PracticeCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the binding as released, so any later unbind call throws on the
        // check above.
        this.target = null;

        target.mAppVRecyclerView = null;
        target.mCommonRefreshLayout = null;
        target.clVideo = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.btnTakeCamera = null;
    }
}
