/*
 * Links the activity's refreshView field to the CommonRefreshLayout with id contentView, and
 * clears that field again on unbind.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public final class AiRecommendDetailActivity_ViewBinding implements Unbinder {
  private AiRecommendDetailActivity target;

  @UiThread
  public AiRecommendDetailActivity_ViewBinding(AiRecommendDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiRecommendDetailActivity_ViewBinding(AiRecommendDetailActivity target, View source) {
    this.target = target;

    // Throws if no view has id contentView or if the view is not a CommonRefreshLayout. The quoted
    // name appears only in the error message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiRecommendDetailActivity target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}
