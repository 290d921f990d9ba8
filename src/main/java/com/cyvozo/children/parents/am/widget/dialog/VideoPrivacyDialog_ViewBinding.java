/*
 * Sets VideoPrivacyDialog's close icon and its not-agree and agree buttons from the root view,
 * throwing if any of them is absent, and nulls them on unbind. No listeners are attached here.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public final class VideoPrivacyDialog_ViewBinding implements Unbinder {
  private VideoPrivacyDialog target;

  @UiThread
  public VideoPrivacyDialog_ViewBinding(VideoPrivacyDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.btnNotAgree = Utils.findRequiredViewAsType(source, R.id.btnNotAgree, "field 'btnNotAgree'", Button.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
  }

  @Override
  public void unbind() {
    VideoPrivacyDialog target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnNotAgree = null;
    target.btnAgree = null;
  }
}
