package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * Binds the guide image and routes the cancel tap to the dialog's onClick.
 */
public final class PadDownloadGuideDialog_ViewBinding implements Unbinder {
  private PadDownloadGuideDialog target;

  private View cancelView;

  @UiThread
  public PadDownloadGuideDialog_ViewBinding(final PadDownloadGuideDialog target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PadDownloadGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
