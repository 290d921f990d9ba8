/*
 * Binds the top fragment's name, network icon and refresh views, and sends refresh and exit clicks
 * to onViewClicked through debouncing listeners. The exit view gets a listener but no field.
 * unbind nulls the three fields, removes both listeners and throws on a second call.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class AiClassTopFragment_ViewBinding implements Unbinder {
  private AiClassTopFragment target;

  private View refreshView;

  private View exitView;

  @UiThread
  public AiClassTopFragment_ViewBinding(final AiClassTopFragment target, View source) {
    this.target = target;

    View view;
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    // classNet's id comes from the aidl module's R class, while the other ids here come from the
    // airclass R class.
    target.classNet = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.classNet, "field 'classNet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.classRefresh, "field 'classRefresh' and method 'onViewClicked'");
    target.classRefresh = Utils.castView(view, R.id.classRefresh, "field 'classRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitClassRoom, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiClassTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.classNet = null;
    target.classRefresh = null;

    // Detaching listeners releases the captured fragment reference held by each view.
    refreshView.setOnClickListener(null);
    refreshView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
