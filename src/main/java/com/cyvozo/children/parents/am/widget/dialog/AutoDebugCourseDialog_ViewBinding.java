/*
 * Hooks the submit button of an AutoDebugCourseDialog to its click method, and removes that hook
 * on unbind.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class AutoDebugCourseDialog_ViewBinding implements Unbinder {
  private AutoDebugCourseDialog target;

  private View viewSubmit;

  @UiThread
  public AutoDebugCourseDialog_ViewBinding(AutoDebugCourseDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's window and
    // content must exist before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoDebugCourseDialog_ViewBinding(final AutoDebugCourseDialog target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'click'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears the field directly. Calling unbind twice throws, and after the first call
    // the submit view no longer references the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
