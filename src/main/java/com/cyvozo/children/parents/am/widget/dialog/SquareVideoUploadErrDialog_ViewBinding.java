/*
 * Each of the three buttons is looked up as required, kept in a field so unbind can reach it, and
 * given a debouncing listener that forwards the tapped view. unbind drops the target and detaches
 * all three listeners, and calling it a second time throws.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * Routes the re-upload, close and cancel taps to the dialog's click method.
 */
public final class SquareVideoUploadErrDialog_ViewBinding implements Unbinder {
  private SquareVideoUploadErrDialog target;

  private View reUploadView;

  private View closeView;

  private View cancelView;

  @UiThread
  public SquareVideoUploadErrDialog_ViewBinding(final SquareVideoUploadErrDialog target,
      View source) {
    this.target = target;

    View view;
    // All three routes call the same method with the tapped view, which is the only thing that
    // tells them apart. findRequiredView throws if an id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_re_upload, "method 'click'");
    reUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No target fields are bound here, so unbind only drops the reference.
    target = null;

    // Each listener is removed before its reference is dropped, so no view can call click
    // after unbinding.
    reUploadView.setOnClickListener(null);
    reUploadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
