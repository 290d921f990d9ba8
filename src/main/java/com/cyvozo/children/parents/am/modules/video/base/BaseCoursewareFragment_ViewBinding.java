/*
 * ButterKnife binding for BaseCoursewareFragment. The constructor looks up four views in the
 * source view and stores them on the fragment. unbind clears those fields and this binding's
 * reference, and it can run only once.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;

public class BaseCoursewareFragment_ViewBinding implements Unbinder {
  private BaseCoursewareFragment target;

  /**
   * Each lookup is required, so a missing id or a view of a different type fails construction
   * instead of leaving a null field.
   */
  @UiThread
  public BaseCoursewareFragment_ViewBinding(BaseCoursewareFragment target, View source) {
    this.target = target;

    target.controlView = Utils.findRequiredViewAsType(source, R.id.controlview, "field 'controlView'", ControlView.class);
    target.pptImg = Utils.findRequiredViewAsType(source, R.id.pptImg, "field 'pptImg'", ImageView.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", FrameLayout.class);
    target.whiteScollview = Utils.findRequiredViewAsType(source, R.id.whiteScrollView, "field 'whiteScollview'", ScrollView.class);
  }

  /**
   * Clears target first, so a second call throws instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseCoursewareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlView = null;
    target.pptImg = null;
    target.webViewContainer = null;
    target.whiteScollview = null;
  }
}
