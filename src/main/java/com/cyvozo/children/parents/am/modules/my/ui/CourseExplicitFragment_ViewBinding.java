/*
 * Looks up the fragment's list view and refresh layout in the given view tree, assigns them to its
 * fields, and clears them on unbind. A missing or wrongly typed view throws at bind time, and a
 * second unbind throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class CourseExplicitFragment_ViewBinding implements Unbinder {
	private CourseExplicitFragment fragment;

	@UiThread
	public CourseExplicitFragment_ViewBinding(CourseExplicitFragment target, View source) {
		this.fragment = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CourseExplicitFragment target = this.fragment;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first makes any later unbind call fail the check above.
		this.fragment = null;

		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
