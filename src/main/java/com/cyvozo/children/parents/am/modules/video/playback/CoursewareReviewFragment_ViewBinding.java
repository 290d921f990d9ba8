/*
 * ButterKnife binding that looks up coverView in the inflated view on top of the base courseware
 * bindings, and clears it again in unbind.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;

public class CoursewareReviewFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
  private CoursewareReviewFragment target;

  @UiThread
  public CoursewareReviewFragment_ViewBinding(CoursewareReviewFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the layout has no view with this id, so the fragment's layout
    // must contain coverView.
    target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
  }

  @Override
  public void unbind() {
    CoursewareReviewFragment target = this.target;
    // A second unbind fails here; target is cleared first, and the subclass field is nulled before
    // super.unbind releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;

    super.unbind();
  }
}
