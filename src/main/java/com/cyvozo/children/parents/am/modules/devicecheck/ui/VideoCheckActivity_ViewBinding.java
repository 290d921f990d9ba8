/*
 * Connects a VideoCheckActivity to its layout. The constructor looks up the toolbar, state image
 * and surface view and stores them in the activity's fields. It then attaches click listeners to
 * the two text views that forward to the activity's onClick. unbind undoes this and can run only
 * once, because it clears target and throws on a repeat call.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class VideoCheckActivity_ViewBinding implements Unbinder {
  private VideoCheckActivity target;

  /**
   * Held only so unbind can detach its click listener, since the activity keeps no field for this
   * view.
   */
  private View tvVisible;

  private View tvGone;

  @UiThread
  public VideoCheckActivity_ViewBinding(VideoCheckActivity target) {
    // Uses the window's decor view as the search root, so every bound ID must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCheckActivity_ViewBinding(final VideoCheckActivity target, View source) {
    this.target = target;

    target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
    target.mIvProState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.sv, "field 'mSurfaceView'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_visible, "method 'onClick'");
    tvVisible = view;
    // Butter Knife's debouncing listener suppresses clicks that follow too quickly after a handled
    // one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_gone, "method 'onClick'");
    tvGone = view;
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
    VideoCheckActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolBar = null;
    target.mIvProState = null;
    target.mSurfaceView = null;

    tvVisible.setOnClickListener(null);
    tvVisible = null;
    tvGone.setOnClickListener(null);
    tvGone = null;
  }
}
