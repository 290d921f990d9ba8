/*
 * Connects ReserveCourseSuccessActivity's reserveBtn to onViewClicked through ButterKnife and
 * removes the listener in unbind.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ReserveCourseSuccessActivity_ViewBinding implements Unbinder {
  private ReserveCourseSuccessActivity target;

  /**
   * Kept only so that unbind can detach the listener, because the button is not stored on the
   * activity.
   */
  private View reserveBtnView;

  @UiThread
  public ReserveCourseSuccessActivity_ViewBinding(ReserveCourseSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveCourseSuccessActivity_ViewBinding(final ReserveCourseSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reserveBtn, "method 'onViewClicked'");
    reserveBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveCourseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous class's reference to target, so the button no
    // longer holds the activity.
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
  }
}
