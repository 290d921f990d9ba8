/*
 * Attaches one debouncing click listener to each of the three option views of an AvatarDialog. All
 * three route to the same onViewClicked method, which tells them apart by view id. The views are
 * kept in fields only so that unbind can detach the listeners; no view is written into the dialog
 * itself.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class AvatarDialog_ViewBinding implements Unbinder {
  private AvatarDialog target;

  private View viewTakePhoto;

  private View viewTakeFromAlbum;

  private View viewDialogDismiss;

  @UiThread
  public AvatarDialog_ViewBinding(final AvatarDialog target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.takePhoto, "method 'onViewClicked'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused for each lookup. The field assignment made before each
    // reuse is what lets unbind reach every view.
    view = Utils.findRequiredView(source, R.id.takeFromAlbum, "method 'onViewClicked'");
    viewTakeFromAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    viewDialogDismiss = view;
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
    // A second unbind throws. The first clears all three listeners, so none of the views keeps the
    // fragment reachable after onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewTakeFromAlbum.setOnClickListener(null);
    viewTakeFromAlbum = null;
    viewDialogDismiss.setOnClickListener(null);
    viewDialogDismiss = null;
  }
}
