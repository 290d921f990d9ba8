/*
 * Connects the toolbar, tab strip and pager fields of ClassAfterConsolidationActivity to views in
 * its layout, and sets them back to null in unbind. Views are looked up under the window's decor
 * view unless a source view is given, and a missing view or one of the wrong type makes
 * construction fail.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.am.widget.NoScrollViewPager;

import org.cocos2d.demo.R;

public class ClassAfterConsolidationActivity_ViewBinding implements Unbinder {
    private ClassAfterConsolidationActivity activity;

    @UiThread
    public ClassAfterConsolidationActivity_ViewBinding(ClassAfterConsolidationActivity activity) {
        // Searches the whole window, so the layout must already be inflated when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ClassAfterConsolidationActivity_ViewBinding(ClassAfterConsolidationActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        activity.tabLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    /**
     * The class is not final and unbind is marked CallSuper, so a subclass that overrides unbind
     * must call this version or these three fields stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        ClassAfterConsolidationActivity activity = this.activity;
        if (activity == null) {
            // The activity reference is cleared on the first call, so a second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbar = null;
        activity.tabLayout = null;
        activity.viewPager = null;
    }
}
