/*
 * Connects ParentActivity's three value TextViews to their layout ids and routes taps on the name,
 * education and job rows to the activity's onViewClicked. The constructor finds each view with
 * ButterKnife's Utils, which throw if an id is missing. It keeps the three row views so unbind can
 * detach their DebouncingOnClickListeners. unbind clears everything and can succeed only once.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ParentActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which treats null as "already unbound".
     */
    private ParentActivity target;
    /**
     * The row views have no field in the activity; these references exist only so unbind can
     * remove their listeners.
     */
    private View nameItemView, educationItemView, jobItemView;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole window. This needs the
     * activity's content view to be set already, or the required lookups throw.
     */
    @UiThread
    public ParentActivity_ViewBinding(ParentActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ParentActivity_ViewBinding(final ParentActivity activity, View source) {
        this.target = activity;
        activity.name= Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        activity.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
        activity.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
        // Each row is found, kept, then wired. All three listeners call the same onViewClicked,
        // which switches on the view id.
        View view = Utils.findRequiredView(source, R.id.item_name, "method 'onViewClicked'");
        nameItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_education, "method 'onViewClicked'");
        educationItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_job, "method 'onViewClicked'");
        jobItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentActivity parentActivity = target;
        // A second call throws here, before any field or listener is touched.
        if (parentActivity== null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        parentActivity.name= null;
        parentActivity.education = null;
        parentActivity.job = null;
        // Each listener is removed before the reference is dropped. This relies on the constructor
        // having set all three row fields.
        this.nameItemView.setOnClickListener(null);
        this.nameItemView = null;
        this.educationItemView.setOnClickListener(null);
        this.educationItemView = null;
        this.jobItemView.setOnClickListener(null);
        this.jobItemView = null;
    }
}
