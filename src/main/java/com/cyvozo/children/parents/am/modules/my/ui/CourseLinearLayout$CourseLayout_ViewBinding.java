/*
 * Binds the three views of one course-type block from an inflated source view into a CourseLayout
 * holder, and clears them again on unbind. Each lookup throws if its id is missing or the view has
 * another type, so the layout must contain all three.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class CourseLinearLayout$CourseLayout_ViewBinding implements Unbinder {
  private CourseLinearLayout.CourseLayout target;

  @UiThread
  public CourseLinearLayout$CourseLayout_ViewBinding(CourseLinearLayout.CourseLayout target,
      View source) {
    this.target = target;

    target.oneCourse1 = Utils.findRequiredViewAsType(source, R.id.oneCourse1, "field 'oneCourse1'", TextView.class);
    target.oneCourseUnit1 = Utils.findRequiredViewAsType(source, R.id.oneCourseUnit1, "field 'oneCourseUnit1'", TextView.class);
    target.courseLayoutSmall = Utils.findRequiredViewAsType(source, R.id.courseLayoutSmall, "field 'courseLayoutSmall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLinearLayout.CourseLayout target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneCourse1 = null;
    target.oneCourseUnit1 = null;
    target.courseLayoutSmall = null;
  }
}
