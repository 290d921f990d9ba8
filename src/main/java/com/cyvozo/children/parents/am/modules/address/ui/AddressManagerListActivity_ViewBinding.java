/*
 * Finds the toolbar, recycler view and refresh layout by id in a root view and assigns them to the
 * activity's fields; unbind() clears those fields and can be called only once.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class AddressManagerListActivity_ViewBinding implements Unbinder {
  private AddressManagerListActivity target;

  @UiThread
  public AddressManagerListActivity_ViewBinding(AddressManagerListActivity target) {
    // Uses the window's decor view as the root, so the content layout has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerListActivity_ViewBinding(AddressManagerListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the quoted
    // field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refresh_layout,
        "field 'mRefreshLayout'", CommonRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the assignments below
    // still reach it.
    AddressManagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
