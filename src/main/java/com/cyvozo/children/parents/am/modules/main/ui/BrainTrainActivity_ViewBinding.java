/*
 * Binds BrainTrainActivity's toolbar, refresh layout and recycler view to their ids under the
 * window's decor view, and clears them in unbind(). The toolbar and contentView ids come from the
 * imported org.cocos2d.demo R class. The recyclerView id comes from the com.airclass R class.
 * Every lookup is required, so a missing view or a wrong type throws during construction.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class BrainTrainActivity_ViewBinding implements Unbinder {
  private BrainTrainActivity target;

  @UiThread
  public BrainTrainActivity_ViewBinding(BrainTrainActivity target) {
    // Searches from the decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainTrainActivity_ViewBinding(BrainTrainActivity target, View source) {
    this.target = target;

    // The field is named toolBar but is found under the id toolbar.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    // The refresh layout field is found under the id contentView.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainTrainActivity target = this.target;
    // A second unbind() call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any read of the three fields on the activity gives null.
    target.toolBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
