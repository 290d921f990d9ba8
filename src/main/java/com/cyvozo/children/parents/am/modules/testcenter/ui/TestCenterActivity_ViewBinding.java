/*
 * Butter Knife view binding for TestCenterActivity. The constructor looks up each annotated view
 * under the given root, by default the decor view, casts it to the field's type and assigns it;
 * unbind clears the same fields. Binding has to happen after the layout is set, or the required
 * lookups will not find their views.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class TestCenterActivity_ViewBinding implements Unbinder {
    private TestCenterActivity target;

    @UiThread
    public TestCenterActivity_ViewBinding(TestCenterActivity target) {
        // Uses the window's decor view as the root, so each bound id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestCenterActivity_ViewBinding(TestCenterActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the view is missing or has
        // another type.
        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refresh_layout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = butterknife.internal.Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_des, "field 'tvDes'", TextView.class);
        target.ivRightIcon = butterknife.internal.Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TestCenterActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.mToolbar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.tvName = null;
        target.tvDes = null;
        target.ivRightIcon = null;
    }
}
