/*
 * Binds the four label views and four switches of the notification settings screen to the
 * activity's fields. It sets no listeners, because the activity attaches those itself in
 * initListener. unbind only nulls the fields.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class SettingSwitchActivity_ViewBinding implements Unbinder {
  private SettingSwitchActivity target;

  /**
   * Looks up the ids starting from the window's decor view.
   */
  @UiThread
  public SettingSwitchActivity_ViewBinding(SettingSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed, so a missing id or a view of the wrong class fails here,
   * during binding, and not later in the activity.
   */
  @UiThread
  public SettingSwitchActivity_ViewBinding(SettingSwitchActivity target, View source) {
    this.target = target;

    target.tvAppMsg = Utils.findRequiredViewAsType(source, R.id.tv_app_msg, "field 'tvAppMsg'", TextView.class);
    target.tvWxMsg = Utils.findRequiredViewAsType(source, R.id.tv_wx_msg, "field 'tvWxMsg'", TextView.class);
    target.tvShortMsg = Utils.findRequiredViewAsType(source, R.id.tv_short_msg, "field 'tvShortMsg'", TextView.class);
    target.tvPhoneMsg = Utils.findRequiredViewAsType(source, R.id.tv_phone_msg, "field 'tvPhoneMsg'", TextView.class);
    target.switchAppNotify = Utils.findRequiredViewAsType(source, R.id.switch_app_msg_notify, "field 'switchAppNotify'", Switch.class);
    target.switchWxNotify = Utils.findRequiredViewAsType(source, R.id.switch_wx_msg_notify, "field 'switchWxNotify'", Switch.class);
    target.switchShortNotify = Utils.findRequiredViewAsType(source, R.id.switch_short_msg_notify, "field 'switchShortNotify'", Switch.class);
    target.switchPhoneNotify = Utils.findRequiredViewAsType(source, R.id.switch_phone_notify, "field 'switchPhoneNotify'", Switch.class);
  }

  /**
   * A second call throws. Since no listeners were set here, clearing the eight fields and the
   * target is all the cleanup there is.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppMsg = null;
    target.tvWxMsg = null;
    target.tvShortMsg = null;
    target.tvPhoneMsg = null;
    target.switchAppNotify = null;
    target.switchWxNotify = null;
    target.switchShortNotify = null;
    target.switchPhoneNotify = null;
  }
}
