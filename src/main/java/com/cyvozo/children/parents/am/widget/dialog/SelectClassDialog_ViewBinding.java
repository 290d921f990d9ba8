/*
 * Connects a SelectClassDialog to its inflated views. It looks up three WheelView widgets into the
 * dialog's fields and routes taps on the cancel and submit buttons to the dialog's onClick. The
 * constructor does every lookup at once, and unbind() undoes them exactly once.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.cyvozo.children.parents.aidl.R;

public final class SelectClassDialog_ViewBinding implements Unbinder {
  private SelectClassDialog target;

  private View viewBtnCancel;

  private View viewBtnSubmit;

  @UiThread
  public SelectClassDialog_ViewBinding(final SelectClassDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.wvOptions1 = Utils.findRequiredViewAsType(source, R.id.options1, "field 'wvOptions1'", WheelView.class);
    target.wvOptions2 = Utils.findRequiredViewAsType(source, R.id.options2, "field 'wvOptions2'", WheelView.class);
    target.wvOptions3 = Utils.findRequiredViewAsType(source, R.id.options3, "field 'wvOptions3'", WheelView.class);
    view = Utils.findRequiredView(source, com.sobot.chat.R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so one
    // tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectClassDialog target = this.target;
    // A second unbind() fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOptions1 = null;
    target.wvOptions2 = null;
    target.wvOptions3 = null;

    // Removing the listeners means these views no longer hold a reference to the dialog.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
