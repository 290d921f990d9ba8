/*
 * Connects the result screen's views and click handling to its fields and onClick method.
 * Construction looks each view up by id under a root view and casts it to the field's type,
 * failing if a required view is absent. The re-check and finish views both get debounced listeners
 * that forward to the same onClick, which tells them apart by id. unbind reverses all of this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class DevicesCheckResultActivity_ViewBinding implements Unbinder {
    private DevicesCheckResultActivity target;

    /**
     * Held only so unbind can detach the listeners installed here.
     */
    private View viewReSet;
    private View viewFinish;

    @UiThread
    public DevicesCheckResultActivity_ViewBinding(DevicesCheckResultActivity target) {
        // With no root given, the lookups search the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesCheckResultActivity_ViewBinding(final DevicesCheckResultActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.textViewNetworkState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_network_state, "field 'textViewNetworkState'", TextView.class);
        // Looked up once and used twice: it is cast into the tvReset field and also given the
        // click listener.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_re_set, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.tv_re_set, "field 'tvReset'", TextView.class);
        viewReSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesCheckResultActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolBar = null;
        target.imageView = null;
        target.textViewNetworkState = null;
        target.tvReset = null;

        // Removing the listeners drops their hold on the target before the view references
        // themselves are cleared.
        viewReSet.setOnClickListener(null);
        viewReSet = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
