/*
 * Connects a SettingSkinDialog to its views. The four colour swatches are stored into the dialog's
 * fields and also route taps to onClick, the four check-mark images are stored as fields only, and
 * the submit and close views only route taps. unbind() reverses this once, clearing the fields and
 * removing the listeners.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class SettingSkinDialog_ViewBinding implements Unbinder {
  private SettingSkinDialog target;

  private View viewTvNo;

  private View viewTvYellow;

  private View viewTvViolet;

  private View viewTvGreen;

  private View viewBtnSubmit;

  private View viewIvClose;

  @UiThread
  public SettingSkinDialog_ViewBinding(SettingSkinDialog target) {
    // Binds against the dialog window's decor view, so the dialog's window and content must exist
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSkinDialog_ViewBinding(final SettingSkinDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles: the view is cast to TextView for the field and kept untyped in
    // viewTvNo so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    viewTvNo = view;
    // Debounced, so a repeat tap before the listener re-enables itself is dropped; each tap that
    // passes reaches onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Check-mark images get no listener; the dialog only toggles their visibility.
    target.ivNoSelect = Utils.findRequiredViewAsType(source, R.id.iv_no_select, "field 'ivNoSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_yellow, "field 'tvYellow' and method 'onClick'");
    target.tvYellow = Utils.castView(view, R.id.tv_yellow, "field 'tvYellow'", TextView.class);
    viewTvYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivYellowSelect = Utils.findRequiredViewAsType(source, R.id.iv_yellow_select, "field 'ivYellowSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_violet, "field 'tvViolet' and method 'onClick'");
    target.tvViolet = Utils.castView(view, R.id.tv_violet, "field 'tvViolet'", TextView.class);
    viewTvViolet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVioletSelect = Utils.findRequiredViewAsType(source, R.id.iv_violet_select, "field 'ivVioletSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_green, "field 'tvGreen' and method 'onClick'");
    target.tvGreen = Utils.castView(view, R.id.tv_green, "field 'tvGreen'", TextView.class);
    viewTvGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGreenSelect = Utils.findRequiredViewAsType(source, R.id.iv_green_select, "field 'ivGreenSelect'", ImageView.class);
    // Submit and close are not fields of the dialog; only their listeners are bound, and they
    // share the same onClick dispatch as the swatches.
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingSkinDialog target = this.target;
    // A second unbind() throws instead of acting on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.ivNoSelect = null;
    target.tvYellow = null;
    target.ivYellowSelect = null;
    target.tvViolet = null;
    target.ivVioletSelect = null;
    target.tvGreen = null;
    target.ivGreenSelect = null;

    // Clearing each listener drops that view's captured reference to the dialog.
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
    viewTvYellow.setOnClickListener(null);
    viewTvYellow = null;
    viewTvViolet.setOnClickListener(null);
    viewTvViolet = null;
    viewTvGreen.setOnClickListener(null);
    viewTvGreen = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
