/*
 * Binds the change-password screen's three password fields and submit button to the activity's
 * fields. It also routes clicks on submit and on the three visibility checkboxes to the activity's
 * single onClick. Each clickable view is kept in its own field so unbind can detach its listener,
 * and unbind also nulls the activity's fields.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class SettingModifyPwdActivity_ViewBinding implements Unbinder {
  private SettingModifyPwdActivity target;

  private View submitView;

  private View oldPwdVisibleView;

  private View newPwdVisibleView;

  private View newPwdVisibleView2;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public SettingModifyPwdActivity_ViewBinding(SettingModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingModifyPwdActivity_ViewBinding(final SettingModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwdText = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwdText'", EditText.class);
    target.etNewPwdText = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwdText'", EditText.class);
    target.etNewPwdText2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwdText2'", EditText.class);
    // Submit is both a field and a click target, so it is looked up once, cast for the field, and
    // kept in submitView for unbinding.
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.btn_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, com.airclass.children.parents.am.R.id.btn_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkboxes are not activity fields; each is kept here only so its listener can be
    // removed, and its clicks reach onClick through a debouncing listener.
    view = Utils.findRequiredView(source, R.id.cb_old_pwd_visible, "method 'onClick'");
    oldPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the same pattern for the new-password checkbox; a missing id in the layout makes the
    // required lookup fail here, during binding.
    view = Utils.findRequiredView(source, R.id.cb_new_pwd_visible, "method 'onClick'");
    newPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_new_pwd_visible2, "method 'onClick'");
    newPwdVisibleView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Calling unbind twice throws. The first call nulls the four activity fields, then removes the
   * listener from each of the four views it kept.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwdText = null;
    target.etNewPwdText = null;
    target.etNewPwdText2 = null;
    target.tvSubmit = null;

    // The listeners are removed before each stored view is nulled, because after nulling there is
    // no reference left to detach them with.
    submitView.setOnClickListener(null);
    submitView = null;
    oldPwdVisibleView.setOnClickListener(null);
    oldPwdVisibleView = null;
    newPwdVisibleView.setOnClickListener(null);
    newPwdVisibleView = null;
    newPwdVisibleView2.setOnClickListener(null);
    newPwdVisibleView2 = null;
  }
}
