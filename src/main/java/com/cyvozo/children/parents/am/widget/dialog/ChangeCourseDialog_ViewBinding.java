/*
 * Binds a ChangeCourseDialog. Four text views and the inner layout are stored into the dialog's
 * fields, and both the confirm and cancel views are wired to the dialog's onClick through
 * debouncing listeners. The confirm view is also stored in a dialog field, which is what lets the
 * dialog replace its listener later. unbind clears the fields and listeners and can run only once.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class ChangeCourseDialog_ViewBinding implements Unbinder {
  private ChangeCourseDialog target;

  private View viewPositive;

  private View viewCancel;

  @UiThread
  public ChangeCourseDialog_ViewBinding(ChangeCourseDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCourseDialog_ViewBinding(final ChangeCourseDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_change_teacher, "field 'tvTeacher'", TextView.class);
    // The description string names both the field and the method, so an error for a missing view
    // reports every use of this id.
    View view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.textViewPositive, "field 'textViewPositive' and method 'onClick'");
    target.textViewPositive = view;
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInner = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.ll_inner, "field 'llInner'", LinearLayout.class);
    // The cancel view has no field in the dialog and is reached only through viewCancel.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.textViewCancel, "method 'onClick'");
    viewCancel = view;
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
    ChangeCourseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTeacher = null;
    target.textViewPositive = null;
    target.llInner = null;

    // This clears whatever listener is on the confirm view at this point, including one installed
    // through setPositiveListener.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
