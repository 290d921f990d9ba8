/*
 * Connects SignDialog's annotated fields and dismiss button to the inflated layout, and undoes
 * this on unbind. The constructor looks up each field in the given root view and wires the dismiss
 * button to onViewClicked. unbind clears the fields and the listener so the fragment holds no
 * views after its view is destroyed, and a second unbind throws.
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
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View dialogDismissView;

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, so a
    // layout that lacks any of these views fails when it is bound.
    target.signStatus = Utils.findRequiredViewAsType(source, R.id.signStatus, "field 'signStatus'", ImageView.class);
    target.signRainbowCoin = Utils.findRequiredViewAsType(source, R.id.signRainbowCoin, "field 'signRainbowCoin'", TextView.class);
    target.signContinuousDate = Utils.findRequiredViewAsType(source, R.id.signContinuousDate, "field 'signContinuousDate'", MultiStyleText.class);
    View view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    dialogDismissView = view;
    // The debouncing listener ignores a second tap that comes in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The order of the ids sets the order of the list, which bindData relies on to draw record i
    // into slot i.
    target.mSignDates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.signDate1, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate2, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate3, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate4, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate5, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate6, "field 'mSignDates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.signDate7, "field 'mSignDates'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the guard above catches a repeated unbind.
    this.target = null;

    target.signStatus = null;
    target.signRainbowCoin = null;
    target.signContinuousDate = null;
    target.mSignDates = null;

    dialogDismissView.setOnClickListener(null);
    dialogDismissView = null;
  }
}
