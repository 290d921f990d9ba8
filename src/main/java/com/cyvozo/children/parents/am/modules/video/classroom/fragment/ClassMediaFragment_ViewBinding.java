/*
 * Wires the views of a ClassMediaFragment layout into that fragment's fields and undoes the wiring
 * in unbind. The constructor looks up each view by id in the source view and stores it with the
 * expected type. If any view is absent, the lookup fails while binding. Only the contact-teacher
 * view gets a click handler, which forwards to the fragment's onViewClicked. unbind must run at
 * most once: it nulls every field it set and removes the click handler.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ClassMediaFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards means the bindings are cleared, so a second
   * unbind throws.
   */
  private ClassMediaFragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's own field has been
   * nulled.
   */
  private View contactTeacherView;

  @UiThread
  public ClassMediaFragment_ViewBinding(final ClassMediaFragment target, View source) {
    this.target = target;

    target.teacherStatus = Utils.findRequiredViewAsType(source, R.id.teacherStatus, "field 'teacherStatus'", TextView.class);
    // Fetched once as a plain View because it serves both the field and the click handler. The
    // description names both, so a lookup failure points at both uses.
    View view = Utils.findRequiredView(source, R.id.contactTeacher, "field 'contactTeacher' and method 'onViewClicked'");
    target.contactTeacher = Utils.castView(view, R.id.contactTeacher, "field 'contactTeacher'", TextView.class);
    contactTeacherView = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce has
    // been reset, so quick repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.teacherNotHereLayout = Utils.findRequiredViewAsType(source, R.id.teacherNotHereLayout, "field 'teacherNotHereLayout'", LinearLayout.class);
    // Ids here come from several R classes, but each must still resolve to a view inside this
    // layout, or binding fails.
    target.teacherVideo = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherVideo, "field 'teacherVideo'", FrameLayout.class);
    target.teacherCloseVideo = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherCloseVideo, "field 'teacherCloseVideo'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherName, "field 'teacherName'", TextView.class);
    target.teacherNameMask = Utils.findRequiredViewAsType(source, R.id.teacherNameMask, "field 'teacherNameMask'", ImageView.class);
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacherLayout, "field 'teacherLayout'", CardView.class);
    target.studentsLayout = Utils.findRequiredViewAsType(source, R.id.studentsLayout, "field 'studentsLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.newVideoLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.newVideoLayout, "field 'newVideoLayout'", FrameLayout.class);
    target.selectRandomContainer = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.selectRandomContainer, "field 'selectRandomContainer'", FrameLayout.class);
    target.videoRefreshIcon = Utils.findRequiredViewAsType(source, R.id.videoRefreshIcon, "field 'videoRefreshIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMediaFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so the state counts as unbound even though the
    // field clearing below comes after.
    this.target = null;

    target.teacherStatus = null;
    target.contactTeacher = null;
    target.teacherNotHereLayout = null;
    target.teacherVideo = null;
    target.teacherCloseVideo = null;
    target.teacherName = null;
    target.teacherNameMask = null;
    target.teacherLayout = null;
    target.studentsLayout = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.newVideoLayout = null;
    target.selectRandomContainer = null;
    target.videoRefreshIcon = null;

    // Removing the listener drops the anonymous handler's reference to the fragment, so the view
    // no longer keeps it reachable.
    contactTeacherView.setOnClickListener(null);
    contactTeacherView = null;
  }
}
