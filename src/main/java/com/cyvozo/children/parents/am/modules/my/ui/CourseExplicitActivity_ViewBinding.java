/*
 * Finds the activity's six bound views in a layout tree, assigns them to its fields, and clears
 * those fields on unbind. The one-argument constructor searches from the window's decor view, so
 * the activity's content must already be set or the lookups fail. Each lookup throws when an id is
 * missing or names a view of another type, so layout and fields must stay in step.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class CourseExplicitActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; null means the bindings were already cleared.
	 */
	private CourseExplicitActivity activity;

	@UiThread
	public CourseExplicitActivity_ViewBinding(CourseExplicitActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CourseExplicitActivity_ViewBinding(CourseExplicitActivity target, View source) {
		this.activity = target;

		// The quoted field name is used only in the exception message when the view cannot be
		// found or cast.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
		target.tvCourseLeft = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.courseLeft, "field 'tvCourseLeft'", TextView.class);
		target.mCourseTimeRecyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.rl_course_time, "field 'mCourseTimeRecyclerView'", RecyclerView.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.viewPager, "field 'viewPager'", ViewPager.class);
		target.mNoCourseLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_no_content, "field 'mNoCourseLayout'", ConstraintLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CourseExplicitActivity target = this.activity;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		// Clearing the fields drops the activity's references to the views, so later access sees
		// null.
		target.toolbar = null;
		target.tvCourseLeft = null;
		target.mCourseTimeRecyclerView = null;
		target.tabLayout = null;
		target.viewPager = null;
		target.mNoCourseLayout = null;
	}
}
