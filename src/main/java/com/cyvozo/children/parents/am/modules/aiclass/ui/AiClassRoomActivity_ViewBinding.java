/*
 * Binds the classroom activity: a loading layer plus four FrameLayouts that host the media,
 * bottom, courseware and top fragments. It also sends clicks from classRoomLayout and guidePage to
 * onViewClicked through debouncing listeners. The click views are kept so that unbind can remove
 * their listeners.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class AiClassRoomActivity_ViewBinding implements Unbinder {
  private AiClassRoomActivity target;

  private View classRoomLayoutView;

  private View guidePageView;

  @UiThread
  public AiClassRoomActivity_ViewBinding(AiClassRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiClassRoomActivity_ViewBinding(final AiClassRoomActivity target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
    target.mediaFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.mediaFragment, "field 'mediaFrameLayout'", FrameLayout.class);
    target.bottomFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.bottomFragment, "field 'bottomFrameLayout'", FrameLayout.class);
    target.courseWareFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.courseWareFragment, "field 'courseWareFrameLayout'", FrameLayout.class);
    target.topFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.topFragment, "field 'topFrameLayout'", FrameLayout.class);
    // classRoomLayout and guidePage get no fields; they are bound only so their clicks reach
    // onViewClicked.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.classRoomLayout, "method 'onViewClicked'");
    classRoomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.guidePage, "method 'onViewClicked'");
    guidePageView = view;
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
    AiClassRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mediaFrameLayout = null;
    target.bottomFrameLayout = null;
    target.courseWareFrameLayout = null;
    target.topFrameLayout = null;

    // Removing the listeners drops the captured reference to the activity.
    classRoomLayoutView.setOnClickListener(null);
    classRoomLayoutView = null;
    guidePageView.setOnClickListener(null);
    guidePageView = null;
  }
}
