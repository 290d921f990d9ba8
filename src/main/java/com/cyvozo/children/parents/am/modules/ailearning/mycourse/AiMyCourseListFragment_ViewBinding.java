/*
 * Binds AiMyCourseListFragment's recyclerView and refreshView fields to views found under the
 * given root, and clears them on unbind so the fragment stops referencing them.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class AiMyCourseListFragment_ViewBinding implements Unbinder {
  private AiMyCourseListFragment target;

  @UiThread
  public AiMyCourseListFragment_ViewBinding(AiMyCourseListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message, so a layout mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiMyCourseListFragment target = this.target;
    // The target is set to null right after this check, so a second unbind call throws, and the
    // bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
  }
}
