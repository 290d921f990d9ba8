/*
 * Routes taps on the six ShareDialog buttons, dismiss plus five share targets, to onViewClicked,
 * which dispatches by view id. No dialog fields are assigned, so unbind() only removes the
 * listeners and releases the dialog, and a second call throws.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewDialogDismiss;

  private View viewShareToWechatFriend;

  private View viewShareToWechatCircle;

  private View viewShareToQQFriend;

  private View viewShareToWeibo;

  private View viewShareToQQSpace;

  /**
   * Reached through ButterKnife.bind in ShareDialog.onCreateView, with the inflated sheet as
   * source.
   */
  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted text names the target method in that
    // message.
    view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    viewDialogDismiss = view;
    // Debounced: a repeat tap arriving before the listener re-enables itself is dropped, so a
    // quick double tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWechatFriend, "method 'onViewClicked'");
    viewShareToWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWechatCircle, "method 'onViewClicked'");
    viewShareToWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToQQFriend, "method 'onViewClicked'");
    viewShareToQQFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWeibo, "method 'onViewClicked'");
    viewShareToWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToQQSpace, "method 'onViewClicked'");
    viewShareToQQSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures the dialog; clearing it and the stored view means these views no
    // longer reference the dialog.
    viewDialogDismiss.setOnClickListener(null);
    viewDialogDismiss = null;
    viewShareToWechatFriend.setOnClickListener(null);
    viewShareToWechatFriend = null;
    viewShareToWechatCircle.setOnClickListener(null);
    viewShareToWechatCircle = null;
    viewShareToQQFriend.setOnClickListener(null);
    viewShareToQQFriend = null;
    viewShareToWeibo.setOnClickListener(null);
    viewShareToWeibo = null;
    viewShareToQQSpace.setOnClickListener(null);
    viewShareToQQSpace = null;
  }
}
