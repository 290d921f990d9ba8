/*
 * Binds each view of a lesson page to its holder field and clears those fields again. The
 * constructor finds every view by id in the page's inflated root and stores it on the holder.
 * unbind() then sets each of those fields back to null. The two calls must run in that order, and
 * unbind() works only once per binding.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;

public class HomeLatelyCourseAdapter$HomeLatelyCourseHolder_ViewBinding implements Unbinder {
  private HomeLatelyCourseAdapter.HomeLatelyCourseHolder target;

  @UiThread
  public HomeLatelyCourseAdapter$HomeLatelyCourseHolder_ViewBinding(
      HomeLatelyCourseAdapter.HomeLatelyCourseHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view is of the wrong type. The quoted field description is what the error message names.
    target.latestCourseName = Utils.findRequiredViewAsType(source, R.id.latestCourseName, "field 'latestCourseName'", TextView.class);
    target.latestCourseTime = Utils.findRequiredViewAsType(source, R.id.latestCourseTime, "field 'latestCourseTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.textViewSubjectTag = Utils.findRequiredViewAsType(source, R.id.textViewSubjectTag, "field 'textViewSubjectTag'", TextView.class);
    target.ivLessonType = Utils.findRequiredViewAsType(source, R.id.ivLessonType, "field 'ivLessonType'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    // The row container is stored as a plain View, so no cast is checked here.
    target.clClass = Utils.findRequiredView(source, R.id.clClass, "field 'clClass'");
    target.tvJumpClass = Utils.findRequiredViewAsType(source, R.id.tvJumpClass, "field 'tvJumpClass'", TextView.class);
    target.countDownTime = Utils.findRequiredViewAsType(source, R.id.countDownTime, "field 'countDownTime'", CountdownView.class);
    target.clCountDownTime = Utils.findRequiredView(source, R.id.clCountDownTime, "field 'clCountDownTime'");
    target.tvAutoDebugCourse = Utils.findRequiredViewAsType(source, R.id.tv_auto_debug_course, "field 'tvAutoDebugCourse'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLatelyCourseAdapter.HomeLatelyCourseHolder target = this.target;
    // If unbind() is called a second time, it throws instead of silently doing nothing. This is
    // because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared. A later call therefore fails
    // at the check above, even partway through.
    this.target = null;

    target.latestCourseName = null;
    target.latestCourseTime = null;
    target.ivImg = null;
    target.textViewSubjectTag = null;
    target.ivLessonType = null;
    target.tvTeacherName = null;
    target.clClass = null;
    target.tvJumpClass = null;
    target.countDownTime = null;
    target.clCountDownTime = null;
    target.tvAutoDebugCourse = null;
    target.ivArrow = null;
    target.viewDetail = null;
  }
}
