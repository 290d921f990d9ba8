/*
 * Ties the activity's refresh layout view to its mRefreshLayout field and clears that field again
 * on unbind. A binding can be unbound once; a second unbind is refused.
 */
package com.cyvozo.children.parents.am.modules.testlesson.morelesson;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class MoreTestLessonActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which nulls it to mark the binding as spent.
   */
  private MoreTestLessonActivity target;

  @UiThread
  public MoreTestLessonActivity_ViewBinding(MoreTestLessonActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the refresh layout lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTestLessonActivity_ViewBinding(MoreTestLessonActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if R.id.refreshLayout is absent from the source view or is not a
    // CommonRefreshLayout, so layout changes to that id show up at bind time.
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MoreTestLessonActivity target = this.target;
    // The nulled target doubles as the already-unbound flag, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
