/*
 * Binds the logout screen's views to the activity's fields and routes clicks on the cancel button
 * to the activity's onClick. unbind later clears those fields and the listener so the bound views
 * are no longer held.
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
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;

public class SettingLogoutActivity_ViewBinding implements Unbinder {
  private SettingLogoutActivity target;

  private View logoutView;

  /**
   * Searches the whole window, starting from the decor view, for the bound ids.
   */
  @UiThread
  public SettingLogoutActivity_ViewBinding(SettingLogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLogoutActivity_ViewBinding(final SettingLogoutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVerifyPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_phone_code, "field 'tvVerifyPhoneCode'", TextView.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // The button is looked up once and kept in logoutView, so that unbind can remove its listener
    // after the activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    logoutView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick, which limits
    // duplicate cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", CountDownTextView.class);
  }

  /**
   * A second call throws because target is already null. The order matters: target is nulled
   * first, then the four fields, then the listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingLogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyPhoneCode = null;
    target.etVerify = null;
    target.btnLogout = null;
    target.getVerifyCode = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
