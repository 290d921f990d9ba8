/*
 * Binds the address field, the save button and the delete button of an AddAndEditAddressActivity
 * by id, so that a click on any of them reaches the activity's onClick$app_release handler. The
 * views are kept in fields so that unbind(), which may run only once, can detach their listeners.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public final class AddAndEditAddressActivity_ViewBinding implements Unbinder {
  private AddAndEditAddressActivity target;

  private View addressInput;

  private View saveButton;

  private View deleteButton;

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(AddAndEditAddressActivity target) {
    // Uses the window's decor view as the root, so the activity's layout has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(final AddAndEditAddressActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_address, "method 'onClick$app_release'");
    addressInput = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick$app_release'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick$app_release'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() fails here instead of reaching the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addressInput.setOnClickListener(null);
    addressInput = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
