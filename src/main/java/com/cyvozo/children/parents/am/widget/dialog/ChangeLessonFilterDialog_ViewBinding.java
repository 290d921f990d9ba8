/*
 * Connects ChangeLessonFilterDialog's annotated view fields and its click handler to the views of
 * the inflated layout, and undoes this on unbind. The constructor looks up each required view by
 * id, so a layout missing one of them fails at bind time. The close, reset and confirm views all
 * route to the same onViewClicked, which tells them apart by id.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ChangeLessonFilterDialog_ViewBinding implements Unbinder {
    private ChangeLessonFilterDialog target;

    /**
     * Kept so unbind can detach the click listeners that were set here.
     */
    private View ivCloseView;
    private View textViewResetView;
    private View textViewConfirmView;

    @UiThread
    public ChangeLessonFilterDialog_ViewBinding(final ChangeLessonFilterDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view is of another type.
        target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.dateRecyclerView, "field 'dateRecyclerView'", RecyclerView.class);
        target.timeRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeRecyclerView, "field 'timeRecyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.clButton = Utils.findRequiredView(source, R.id.clButton, "field 'clButton'");
        target.clRoot = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot'");
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewReset, "method 'onViewClicked'");
        textViewResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewConfirm, "method 'onViewClicked'");
        textViewConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeLessonFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.dateRecyclerView = null;
            target.timeRecyclerView = null;
            target.scrollView = null;
            target.clButton = null;
            target.clRoot = null;

            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.textViewResetView.setOnClickListener(null);
            this.textViewResetView = null;
            this.textViewConfirmView.setOnClickListener(null);
            this.textViewConfirmView = null;
        }
    }
}
