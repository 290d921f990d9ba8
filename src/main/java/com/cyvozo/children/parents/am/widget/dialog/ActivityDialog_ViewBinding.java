/*
 * Binds ActivityDialog's views: the constructor assigns activityImg and sends clicks on the image
 * and on dialogDismiss to onViewClicked through ButterKnife's debouncing listener, and unbind()
 * undoes this once.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ActivityDialog_ViewBinding implements Unbinder {
  private ActivityDialog target;

  private View activityImgView;

  private View dismissView;

  @UiThread
  public ActivityDialog_ViewBinding(final ActivityDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so construction fails rather than
    // leaving activityImg null.
    view = Utils.findRequiredView(source, R.id.activityImg, "field 'activityImg' and method 'onViewClicked'");
    target.activityImg = Utils.castView(view, R.id.activityImg, "field 'activityImg'", ImageView.class);
    activityImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDialog target = this.target;
    // A second unbind() throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityImg = null;

    // The kept view references let the listeners be removed after the dialog field is already
    // null.
    activityImgView.setOnClickListener(null);
    activityImgView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
