/*
 * Binds the views of a CourseTakenView layout to that view's fields, and later clears them, as a
 * ButterKnife Unbinder. The constructor finds each view by id under a source view and checks it
 * against the field's declared type. Utils.findRequiredViewAsType throws when an id is absent or
 * the type does not match, so once construction returns every listed field is non-null. unbind()
 * undoes this by nulling the same fields, and it can succeed only once for each binding object.
 */
package com.cyvozo.children.parents.am.modules.lesson.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;
import com.cyvozo.children.parents.am.widget.view.RatingBar;

public final class CourseTakenView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value here means the bindings were
   * already cleared.
   */
  private CourseTakenView target;

  @UiThread
  public CourseTakenView_ViewBinding(CourseTakenView target) {
    // Uses the CourseTakenView itself as the lookup root, so every id below must be found within
    // its own view hierarchy.
    this(target, target);
  }

  @UiThread
  public CourseTakenView_ViewBinding(CourseTakenView target, View source) {
    // If any lookup below throws, the constructor fails, and the fields assigned before that point
    // keep their views.
    this.target = target;

    // Header views: the card container, date, image, title and introduction text.
    target.clCardView = Utils.findRequiredViewAsType(source, R.id.clCardView, "field 'clCardView'", ConstraintLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // This id is taken from the com.airclass R class rather than the imported R, but it is still
    // searched for under the same source view.
    target.ivImg = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.ivImg, "field 'ivImg'", ImageView.class);
    // MultiStyleText is the project's widget class, so the layout must declare that class for the
    // type check to pass.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", MultiStyleText.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    // Views whose ids begin with clException or tvException form a separate panel with a title and
    // a description.
    target.clException = Utils.findRequiredViewAsType(source, R.id.clException, "field 'clException'", ConstraintLayout.class);
    target.tvExceptionTitle = Utils.findRequiredViewAsType(source, R.id.tvExceptionTitle, "field 'tvExceptionTitle'", TextView.class);
    target.tvExceptionDesc = Utils.findRequiredViewAsType(source, R.id.tvExceptionDesc, "field 'tvExceptionDesc'", TextView.class);
    // Views of the course report container: performance title, rating bar, energy title, fruit
    // count, teacher comment, voice comment container, and the two report status texts.
    target.clCourseReport = Utils.findRequiredViewAsType(source, R.id.clCourseReport, "field 'clCourseReport'", ConstraintLayout.class);
    target.tvCoursePerformanceTitle = Utils.findRequiredViewAsType(source, R.id.tvCoursePerformanceTitle, "field 'tvCoursePerformanceTitle'", TextView.class);
    // RatingBar is the class imported from the project's widget.view package, not
    // android.widget.RatingBar, and the layout's view must be an instance of it.
    target.rbPerformance = Utils.findRequiredViewAsType(source, R.id.rbPerformance, "field 'rbPerformance'", RatingBar.class);
    target.tvEnergyTitle = Utils.findRequiredViewAsType(source, R.id.tvEnergyTitle, "field 'tvEnergyTitle'", TextView.class);
    target.tvMagicFruitNum = Utils.findRequiredViewAsType(source, R.id.tvMagicFruitNum, "field 'tvMagicFruitNum'", TextView.class);
    // CommentTextView has no import, so by Java name lookup it is the class of that name in this
    // same package.
    target.tvTeacherComment = Utils.findRequiredViewAsType(source, R.id.tvTeacherComment, "field 'tvTeacherComment'", CommentTextView.class);
    target.clTeacherCommentVoice = Utils.findRequiredViewAsType(source, R.id.clTeacherCommentVoice, "field 'clTeacherCommentVoice'", ConstraintLayout.class);
    target.tvReportProducing = Utils.findRequiredViewAsType(source, R.id.tvReportProducing, "field 'tvReportProducing'", TextView.class);
    target.tvReportCheckDetail = Utils.findRequiredViewAsType(source, R.id.tvReportCheckDetail, "field 'tvReportCheckDetail'", TextView.class);
    // Study path and comment sections: a title with its container, then a title with a text whose
    // id is tvGoComment.
    target.tvStudyPathTitle = Utils.findRequiredViewAsType(source, R.id.tvStudyPathTitle, "field 'tvStudyPathTitle'", TextView.class);
    target.clStudyPath = Utils.findRequiredViewAsType(source, R.id.clStudyPath, "field 'clStudyPath'", ConstraintLayout.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'tvCommentTitle'", TextView.class);
    target.tvGoComment = Utils.findRequiredViewAsType(source, R.id.tvGoComment, "field 'tvGoComment'", TextView.class);
    // Five rows follow, with ids prefixed Pre, Class, Practice, Video and Consolidate. Each row
    // has a container, a check image, a description text and a right-hand image. Only the Class
    // row adds a status text.
    target.clPre = Utils.findRequiredViewAsType(source, R.id.clPre, "field 'clPre'", ConstraintLayout.class);
    target.ivPreCheck = Utils.findRequiredViewAsType(source, R.id.ivPreCheck, "field 'ivPreCheck'", ImageView.class);
    target.tvPreDesc = Utils.findRequiredViewAsType(source, R.id.tvPreDesc, "field 'tvPreDesc'", TextView.class);
    target.ivPreRight = Utils.findRequiredViewAsType(source, R.id.ivPreRight, "field 'ivPreRight'", ImageView.class);
    target.clClass = Utils.findRequiredViewAsType(source, R.id.clClass, "field 'clClass'", ConstraintLayout.class);
    target.ivClassCheck = Utils.findRequiredViewAsType(source, R.id.ivClassCheck, "field 'ivClassCheck'", ImageView.class);
    target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tvClassStatus, "field 'tvClassStatus'", TextView.class);
    target.tvClassDesc = Utils.findRequiredViewAsType(source, R.id.tvClassDesc, "field 'tvClassDesc'", TextView.class);
    target.ivClassRight = Utils.findRequiredViewAsType(source, R.id.ivClassRight, "field 'ivClassRight'", ImageView.class);
    target.clPractice = Utils.findRequiredViewAsType(source, R.id.clPractice, "field 'clPractice'", ConstraintLayout.class);
    target.ivPracticeCheck = Utils.findRequiredViewAsType(source, R.id.ivPracticeCheck, "field 'ivPracticeCheck'", ImageView.class);
    target.tvPracticeDesc = Utils.findRequiredViewAsType(source, R.id.tvPracticeDesc, "field 'tvPracticeDesc'", TextView.class);
    target.ivPracticeRight = Utils.findRequiredViewAsType(source, R.id.ivPracticeRight, "field 'ivPracticeRight'", ImageView.class);
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.clVideo, "field 'clVideo'", ConstraintLayout.class);
    target.ivVideoCheck = Utils.findRequiredViewAsType(source, R.id.ivVideoCheck, "field 'ivVideoCheck'", ImageView.class);
    target.tvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tvVideoDesc, "field 'tvVideoDesc'", TextView.class);
    target.ivVideoRight = Utils.findRequiredViewAsType(source, R.id.ivVideoRight, "field 'ivVideoRight'", ImageView.class);
    target.clConsolidate = Utils.findRequiredViewAsType(source, R.id.clConsolidate, "field 'clConsolidate'", ConstraintLayout.class);
    target.ivConsolidateCheck = Utils.findRequiredViewAsType(source, R.id.ivConsolidateCheck, "field 'ivConsolidateCheck'", ImageView.class);
    target.tvConsolidateDesc = Utils.findRequiredViewAsType(source, R.id.tvConsolidateDesc, "field 'tvConsolidateDesc'", TextView.class);
    target.ivConsolidateRight = Utils.findRequiredViewAsType(source, R.id.ivConsolidateRight, "field 'ivConsolidateRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first, so this.target can be cleared before the fields are
    // nulled.
    CourseTakenView target = this.target;
    // A second call to unbind() on the same binding throws here and touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 42 fields bound in the constructor, so after this any read of them on the target
    // gives null.
    target.clCardView = null;
    target.tvDate = null;
    target.ivImg = null;
    target.mTvTitle = null;
    target.tvIntroduce = null;
    target.clException = null;
    target.tvExceptionTitle = null;
    target.tvExceptionDesc = null;
    target.clCourseReport = null;
    target.tvCoursePerformanceTitle = null;
    target.rbPerformance = null;
    target.tvEnergyTitle = null;
    target.tvMagicFruitNum = null;
    target.tvTeacherComment = null;
    target.clTeacherCommentVoice = null;
    target.tvReportProducing = null;
    target.tvReportCheckDetail = null;
    target.tvStudyPathTitle = null;
    target.clStudyPath = null;
    target.tvCommentTitle = null;
    target.tvGoComment = null;
    target.clPre = null;
    target.ivPreCheck = null;
    target.tvPreDesc = null;
    target.ivPreRight = null;
    target.clClass = null;
    target.ivClassCheck = null;
    target.tvClassStatus = null;
    target.tvClassDesc = null;
    target.ivClassRight = null;
    target.clPractice = null;
    target.ivPracticeCheck = null;
    target.tvPracticeDesc = null;
    target.ivPracticeRight = null;
    target.clVideo = null;
    target.ivVideoCheck = null;
    target.tvVideoDesc = null;
    target.ivVideoRight = null;
    target.clConsolidate = null;
    target.ivConsolidateCheck = null;
    target.tvConsolidateDesc = null;
    target.ivConsolidateRight = null;
  }
}
