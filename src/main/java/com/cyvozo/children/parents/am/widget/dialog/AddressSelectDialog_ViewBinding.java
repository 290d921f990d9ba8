/*
 * Connects an AddressSelectDialog to views found under a root view that the caller supplies. The
 * tab layout and the recycler view are stored into the dialog's fields, and the close icon
 * forwards taps to the dialog's onClick. unbind undoes all of this and may run only once per
 * binding object.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.flyco.tablayout.CommonTabLayout;

public class AddressSelectDialog_ViewBinding implements Unbinder {
  private AddressSelectDialog target;

  private View viewClose;

  @UiThread
  public AddressSelectDialog_ViewBinding(final AddressSelectDialog target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above. Removing
    // the listener stops the close view from keeping the dialog reachable.
    this.target = null;

    target.mTabLayout = null;
    target.mRecyclerView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
