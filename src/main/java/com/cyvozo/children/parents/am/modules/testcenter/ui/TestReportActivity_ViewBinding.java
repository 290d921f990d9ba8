/*
 * Connects a TestReportActivity's view fields and its other-course click to views found in a
 * layout, and undoes that in unbind. The constructor looks each view up by id and assigns it to
 * the matching activity field. unbind clears those fields and the click listener, and may succeed
 * only once per binding.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class TestReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks a binding that was already released.
     */
    private TestReportActivity target;

    /**
     * Kept so unbind can detach the click listener added in the constructor.
     */
    private View viewOtherCourse;

    @UiThread
    public TestReportActivity_ViewBinding(TestReportActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestReportActivity_ViewBinding(final TestReportActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source, and the typed form also
        // checks the view's class; the quoted text names the field in the error message.
        target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbar = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", AppVRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_other_course, "method 'onClick'");
        viewOtherCourse = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
        // onClick.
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
        TestReportActivity target = this.target;
        // A second unbind fails here because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.toolbar = null;
        target.scrollView = null;
        target.mRecyclerView = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.ivHead = null;
        target.tvDes = null;

        viewOtherCourse.setOnClickListener(null);
        viewOtherCourse = null;
    }
}
