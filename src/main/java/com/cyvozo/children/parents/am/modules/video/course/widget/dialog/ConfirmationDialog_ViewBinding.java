/*
 * Connects ConfirmationDialog's view fields to the views in its layout and routes clicks on the
 * left, right and sure buttons to onViewClicked. The constructor looks up every view by id and
 * fails if one is missing or has the wrong type. It keeps the three clickable views so that unbind
 * can later remove their listeners and clear the dialog's fields.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class ConfirmationDialog_ViewBinding implements Unbinder {
    private ConfirmationDialog target;

    private View viewTvLeft;
    private View viewTvRight;
    private View viewTvSure;

    @UiThread
    public ConfirmationDialog_ViewBinding(ConfirmationDialog target) {
        // This searches the dialog window's decor view, so the dialog must already have a window
        // when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmationDialog_ViewBinding(final ConfirmationDialog target, View source) {
        this.target = target;

        // Throws IllegalStateException, with the quoted field text in its message, if the id is
        // absent or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        View viewLeft = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(viewLeft, com.cyvozo.children.parents.aidl.R.id.tv_left, "field 'tvLeft'", TextView.class);
        // The view is kept only so that unbind can detach its listener later.
        viewTvLeft = viewLeft;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewRight = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(viewRight, com.cyvozo.children.parents.aidl.R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = viewRight;
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llTab = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        View viewSure = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(viewSure, com.cyvozo.children.parents.aidl.R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = viewSure;
        viewSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.viewDivide = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.view_divide, "field 'viewDivide'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationDialog target = this.target;
        // A null target means unbind has already run, and a second call throws rather than passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llTab = null;
        target.tvSure = null;
        target.viewDivide = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the dialog.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
