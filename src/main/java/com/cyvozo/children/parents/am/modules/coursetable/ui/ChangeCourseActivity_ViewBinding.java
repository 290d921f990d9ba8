/*
 * ButterKnife binding for ChangeCourseActivity. The constructor finds each required view in the
 * root and stores it in the activity's package-visible fields. Clicks on the submit button and the
 * filter button both go to the single onClick(View) handler through debouncing listeners. The two
 * clickable views are kept here so unbind can detach their listeners; unbind nulls every field and
 * listener and throws if it is called a second time.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class ChangeCourseActivity_ViewBinding implements Unbinder {
  private ChangeCourseActivity target;

  private View submitView;

  private View filterView;

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target) {
    // Searches from the window's decor view, so all ids must be present in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCourseActivity_ViewBinding(final ChangeCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the type differs, and it names the field so a
    // layout mismatch points at the right view.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewSubjectTag,
        "field 'tvIcon'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_title,
        "field 'tvTitle'", TextView.class);
    target.tvCourseLore = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_lore,
        "field 'tvCourseLore'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_teacher,
        "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_time,
        "field 'tvTime'", TextView.class);
    // tv_submit is both a bound field and a click target, so it is found once as a plain View and
    // then cast; the description names both uses for error messages.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_submit,
        "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.tv_submit, "field 'btnSubmit'",
        TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    // clCourseDetail and appBarLayout are bound as plain View; ChangeCourseActivity casts their
    // layout params itself.
    target.clCourseDetail = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.clCourseDetail,
        "field 'clCourseDetail'");
    target.appBarLayout = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.appBarLayout,
        "field 'appBarLayout'");
    target.mFilterViewGroup = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_filter,
        "field 'mFilterViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.btn_filter, "method 'onClick'");
    filterView = view;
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
    ChangeCourseActivity target = this.target;
    // Clears target first, so a repeated call fails fast instead of touching the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvIcon = null;
    target.tvTitle = null;
    target.tvCourseLore = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;
    target.clCourseDetail = null;
    target.appBarLayout = null;
    target.mFilterViewGroup = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which capture
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
