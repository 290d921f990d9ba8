package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * Binds the close icon and the image; the dialog sets the close listener itself.
 */
public final class FirstCameraDialog_ViewBinding implements Unbinder {
  private FirstCameraDialog target;

  @UiThread
  public FirstCameraDialog_ViewBinding(FirstCameraDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FirstCameraDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivImg = null;
  }
}
