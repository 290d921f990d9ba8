/*
 * Fills `AiCourseListActivity`'s six view fields by finding each id under a root view and checking
 * the found view's type. `unbind` nulls them again. The one-argument constructor uses the activity
 * window's decor view as the root. It therefore needs the activity's content to be set first.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class AiCourseListActivity_ViewBinding implements Unbinder {
  private AiCourseListActivity target;

  @UiThread
  public AiCourseListActivity_ViewBinding(AiCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiCourseListActivity_ViewBinding(AiCourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The quoted field name
    // is used in that error message.
    target.rlHasBoughtTitle = Utils.findRequiredViewAsType(source, R.id.rl_has_bought_title, "field 'rlHasBoughtTitle'", RelativeLayout.class);
    target.tvHasBoughtAll = Utils.findRequiredViewAsType(source, R.id.tv_has_bought_all, "field 'tvHasBoughtAll'", TextView.class);
    target.recyclerViewHasBoungt = Utils.findRequiredViewAsType(source, R.id.recycler_view_has_bought, "field 'recyclerViewHasBoungt'", RecyclerView.class);
    target.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvMoreTitle'", TextView.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recycler_view_more, "field 'recyclerViewMore'", RecyclerView.class);
    // This id comes from a different `R` class than the other five, so it must exist in that
    // package's resources.
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiCourseListActivity target = this.target;
    // `unbind` works only once, because `target` is nulled right after this check. A second call
    // throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHasBoughtTitle = null;
    target.tvHasBoughtAll = null;
    target.recyclerViewHasBoungt = null;
    target.tvMoreTitle = null;
    target.recyclerViewMore = null;
    target.mCommonRefreshLayout = null;
  }
}
