/*
 * Binds NewsSingleFragment's recycler view and refresh layout from a given root view with
 * ButterKnife, and clears both fields again in unbind.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class NewsSingleFragment_ViewBinding implements Unbinder {
  private NewsSingleFragment target;

  @UiThread
  public NewsSingleFragment_ViewBinding(NewsSingleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSingleFragment target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
