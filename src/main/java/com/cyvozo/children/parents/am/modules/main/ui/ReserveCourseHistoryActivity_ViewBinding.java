/*
 * Looks up ReserveCourseHistoryActivity's toolbar and recycler view in a root view, stores them in
 * the activity's @BindView fields, and nulls them again in unbind.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class ReserveCourseHistoryActivity_ViewBinding implements Unbinder {
  private ReserveCourseHistoryActivity target;

  @UiThread
  public ReserveCourseHistoryActivity_ViewBinding(ReserveCourseHistoryActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveCourseHistoryActivity_ViewBinding(ReserveCourseHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, so a failure on the
    // toolbar leaves recyclerView unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveCourseHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws rather than clearing the fields twice.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
