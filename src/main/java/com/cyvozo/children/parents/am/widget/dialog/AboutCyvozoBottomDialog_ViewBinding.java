/*
 * Finds each required view in the dialog layout, stores three text views and a view pager into the
 * dialog, and sends clicks on five views to onClick through ButterKnife's debouncing listener. The
 * constructor runs on the UI thread against an inflated layout, and unbind() undoes its work once.
 * Ids come from two R classes, so the layout must carry ids from both.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * ButterKnife binding for AboutCyvozoBottomDialog. It assigns the dialog's view fields and
 * routes every click to target.onClick. The *View fields keep each clickable view so unbind() can
 * detach its listener.
 */
public final class AboutCyvozoBottomDialog_ViewBinding implements Unbinder {
  private AboutCyvozoBottomDialog target;

  private View rightCoursePlanView;

  private View rightInteractionCourseView;

  private View rightTeachingServiceView;

  private View freeAuditionView;

  private View closeView;

  @UiThread
  public AboutCyvozoBottomDialog_ViewBinding(final AboutCyvozoBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field and method from this
    // string, so a layout lacking any bound id fails at construction.
    view = Utils.findRequiredView(source, R.id.tv_right_course_plan, "field 'tvRightCoursePlan' and method 'onClick'");
    target.tvRightCoursePlan = Utils.castView(view, R.id.tv_right_course_plan, "field 'tvRightCoursePlan'", TextView.class);
    // Kept apart from the dialog field because unbind() nulls that field before it removes the
    // listener through this reference.
    rightCoursePlanView = view;
    // Each listener calls the same onClick, so the dialog must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_interaction_course, "field 'tvRightInteractionCourse' and method 'onClick'");
    target.tvRightInteractionCourse = Utils.castView(view, R.id.tv_right_interaction_course, "field 'tvRightInteractionCourse'", TextView.class);
    rightInteractionCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_teaching_service, "field 'tvRightTeachingService' and method 'onClick'");
    target.tvRightTeachingService = Utils.castView(view, R.id.tv_right_teaching_service, "field 'tvRightTeachingService'", TextView.class);
    rightTeachingServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager gets no click listener, so it has no matching view field and unbind() only nulls
    // the dialog's field for it.
    target.viewPager = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Free audition and close are bound for clicks only; the dialog gets no field for either.
    view = Utils.findRequiredView(source, R.id.tv_free_audition, "method 'onClick'");
    freeAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutCyvozoBottomDialog target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightCoursePlan = null;
    target.tvRightInteractionCourse = null;
    target.tvRightTeachingService = null;
    target.viewPager = null;

    // Listeners are cleared in binding order, and each view reference is nulled right after its
    // listener is removed.
    rightCoursePlanView.setOnClickListener(null);
    rightCoursePlanView = null;
    rightInteractionCourseView.setOnClickListener(null);
    rightInteractionCourseView = null;
    rightTeachingServiceView.setOnClickListener(null);
    rightTeachingServiceView = null;
    freeAuditionView.setOnClickListener(null);
    freeAuditionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
