/*
 * Binds ImageBrowseActivity's pager and page-number label, from either the window's decor view or
 * a given root, and nulls both on unbind. Each lookup throws at bind time if its id is missing or
 * the view is the wrong type.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.HackyViewPager;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
    private ImageBrowseActivity target;

    @UiThread
    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target) {
        // The one-argument form searches the whole window's decor view, so the content view must
        // already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        target.textViewPageNum = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewPageNum, "field 'textViewPageNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so that a second unbind throws.
        this.target = null;

        target.viewPager = null;
        target.textViewPageNum = null;
    }
}
