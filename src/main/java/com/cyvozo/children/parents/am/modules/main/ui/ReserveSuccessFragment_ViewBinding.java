/*
 * Binds the same four TextViews for ReserveSuccessFragment: the constructor fills tvDesc through
 * tvDesc4 from a caller-supplied root view, and unbind nulls them.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public final class ReserveSuccessFragment_ViewBinding implements Unbinder {
  private ReserveSuccessFragment target;

  @UiThread
  public ReserveSuccessFragment_ViewBinding(ReserveSuccessFragment target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tvDesc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tvDesc4, "field 'tvDesc4'", TextView.class);
  }

  @Override
  public void unbind() {
    ReserveSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a repeat unbind throws IllegalStateException instead of touching the
    // fragment.
    this.target = null;

    target.tvDesc = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
  }
}
