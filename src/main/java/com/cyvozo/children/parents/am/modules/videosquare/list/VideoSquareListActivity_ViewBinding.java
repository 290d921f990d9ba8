package com.cyvozo.children.parents.am.modules.videosquare.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * Routes clicks on VideoSquareListActivity's "my videos" entry and its camera button to onClick (its @OnClick ids).
 */
public class VideoSquareListActivity_ViewBinding implements Unbinder {
  private VideoSquareListActivity target;

  private View myVideoView;

  private View cameraView;

  @UiThread
  public VideoSquareListActivity_ViewBinding(VideoSquareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSquareListActivity_ViewBinding(final VideoSquareListActivity target, View source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    myVideoView = Utils.findRequiredView(source, R.id.tv_my_video, "method 'onClick'");
    myVideoView.setOnClickListener(click);
    cameraView = Utils.findRequiredView(source, R.id.floating_action_button, "method 'onClick'");
    cameraView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    myVideoView.setOnClickListener(null);
    myVideoView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
