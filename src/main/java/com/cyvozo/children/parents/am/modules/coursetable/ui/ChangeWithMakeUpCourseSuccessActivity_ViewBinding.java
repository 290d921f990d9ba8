/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view in the source tree and assigns it to the target, then
 * routes the submit button to onClick through a debouncing listener. unbind reverses this by
 * clearing the fields and the listener, and it may run only once per binding. The one-argument
 * form uses the window's decor view, so the content view must already be set.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class ChangeWithMakeUpCourseSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ChangeWithMakeUpCourseSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View submitView;

  @UiThread
  public ChangeWithMakeUpCourseSuccessActivity_ViewBinding(ChangeWithMakeUpCourseSuccessActivity target) {
    // Using the decor view as root means each lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWithMakeUpCourseSuccessActivity_ViewBinding(final ChangeWithMakeUpCourseSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout gap fails at bind time instead of later as a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseLore = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_lore, "field 'tvCourseLore'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_course_time, "field 'tvTime'", TextView.class);
    target.tvInnerTitle = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_inner_title, "field 'tvInnerTitle'", TextView.class);
    target.tvInnerTeacher = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_inner_course_teacher, "field 'tvInnerTeacher'", TextView.class);
    target.tvInnerTime = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_inner_course_time, "field 'tvInnerTime'", TextView.class);
    target.textViewSubjectTag = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewSubjectTag, "field 'textViewSubjectTag'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap calls onClick once.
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
    ChangeWithMakeUpCourseSuccessActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCourseLore = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.tvInnerTitle = null;
    target.tvInnerTeacher = null;
    target.tvInnerTime = null;
    target.textViewSubjectTag = null;
    target.toolBar = null;
    target.imageView = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds it.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
