/*
 * Sets SquareVideoUploadProDialog's description text, title text and progress bar from the given
 * root view, with no click handling, and clears these three fields on unbind.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.devicecheck.view.UploadSquareProgressbar;

public final class SquareVideoUploadProDialog_ViewBinding implements Unbinder {
  private SquareVideoUploadProDialog target;

  @UiThread
  public SquareVideoUploadProDialog_ViewBinding(SquareVideoUploadProDialog target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The progress bar id comes from a different R class than the two text views, so that id must
    // exist in that resource package.
    target.proBar = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.pro_bar, "field 'proBar'", UploadSquareProgressbar.class);
  }

  @Override
  public void unbind() {
    SquareVideoUploadProDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvTitle = null;
    target.proBar = null;
  }
}
