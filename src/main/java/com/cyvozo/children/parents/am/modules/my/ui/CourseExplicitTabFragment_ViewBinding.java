/*
 * Finds the fragment's tab strip and pager in the given view tree and assigns them to its fields;
 * unbind clears both. Lookups throw when a view is missing or of another type, and unbinding twice
 * throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CourseExplicitTabFragment_ViewBinding implements Unbinder {
	private CourseExplicitTabFragment fragment;

	@UiThread
	public CourseExplicitTabFragment_ViewBinding(CourseExplicitTabFragment target, View source) {
		this.fragment = target;

		// The quoted field name only feeds the exception message when the lookup fails.
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", com.flyco.tablayout.SlidingTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CourseExplicitTabFragment target = this.fragment;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.fragment = null;

		target.tabLayout = null;
		target.viewPager = null;
	}
}
