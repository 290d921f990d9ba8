/*
 * Fills a CourseSmallLayout holder with the name and count text views of one small course item,
 * and unbind nulls both fields again.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class CourseLinearLayout$CourseSmallLayout_ViewBinding implements Unbinder {
  private CourseLinearLayout.CourseSmallLayout target;

  @UiThread
  public CourseLinearLayout$CourseSmallLayout_ViewBinding(CourseLinearLayout.CourseSmallLayout target,
      View source) {
    this.target = target;

    // Throws if courseName is absent from source or is not a TextView, naming the field in the
    // message.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.courseCount = Utils.findRequiredViewAsType(source, R.id.courseCount, "field 'courseCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLinearLayout.CourseSmallLayout target = this.target;
    // Only the first unbind succeeds: it nulls target, so a later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.courseCount = null;
  }
}
