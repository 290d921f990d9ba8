/*
 * Binds eight more layout views of CourseWareFragment on top of the bindings made by
 * BaseCoursewareFragment_ViewBinding. The constructor calls the base class first, so inherited
 * fields are bound before these. unbind clears this class's fields first and then lets the base
 * class clear its own.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;

public class CourseWareFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
  /**
   * A separate reference from the base class's own, so each level can check and clear its target
   * on its own.
   */
  private CourseWareFragment target;

  @UiThread
  public CourseWareFragment_ViewBinding(CourseWareFragment target, View source) {
    // The base binds its inherited fields from the same root view and must run first.
    super(target, source);
    this.target = target;

    target.coursewareLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coursewareLoadingLayout, "field 'coursewareLoadingLayout'", FrameLayout.class);
    target.countDownTipLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.countDownTipLayout, "field 'countDownTipLayout'", FrameLayout.class);
    target.countDownTipText = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.countDownTipText, "field 'countDownTipText'", TextView.class);
    target.whiteRelativeLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.whiteRelativeLayout, "field 'whiteRelativeLayout'", FrameLayout.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
    target.svgaImageLoading = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.svgaImageLoading, "field 'svgaImageLoading'", SVGAImageView.class);
    target.selectRandomPLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.selectRandomPLayout, "field 'selectRandomPLayout'", FrameLayout.class);
    target.flAudioAnswerBottom = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.fl_audio_answer_bottom, "field 'flAudioAnswerBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CourseWareFragment target = this.target;
    // A repeated unbind throws here, so super.unbind is never reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coursewareLoadingLayout = null;
    target.countDownTipLayout = null;
    target.countDownTipText = null;
    target.whiteRelativeLayout = null;
    target.coverView = null;
    target.svgaImageLoading = null;
    target.selectRandomPLayout = null;
    target.flAudioAnswerBottom = null;

    // Called last, so the base class's guard and clearing run after this subclass's fields are
    // nulled.
    super.unbind();
  }
}
