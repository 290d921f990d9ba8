/*
 * Links the activity's refreshView field to the CommonRefreshLayout with id contentView, and
 * clears that field again on unbind.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public final class AiMyCourseDetailActivity_ViewBinding implements Unbinder {
  private AiMyCourseDetailActivity target;

  @UiThread
  public AiMyCourseDetailActivity_ViewBinding(AiMyCourseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiMyCourseDetailActivity_ViewBinding(AiMyCourseDetailActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not a CommonRefreshLayout. The quoted field
    // name only labels the error message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiMyCourseDetailActivity target = this.target;
    // A second unbind fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}
