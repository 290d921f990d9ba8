/*
 * Connects ClassFilterActivity's view fields to its layout and routes clicks on the confirm view
 * to onViewClicked. Lookups are required, so a missing id or a wrong view type throws while
 * binding. unbind clears the fields and the click listener, and throws IllegalStateException if it
 * is called a second time.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.window.ClassFilterLayout;

import org.cocos2d.demo.R;

public class ClassFilterActivity_ViewBinding implements Unbinder {
  private ClassFilterActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View confirmView;

  @UiThread
  public ClassFilterActivity_ViewBinding(ClassFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassFilterActivity_ViewBinding(final ClassFilterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.classFilterLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.classFilterLayout, "field 'classFilterLayout'", ClassFilterLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
    View view;
    // Looked up once as a plain View, then used both as the cast field and as the click target.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.classFilterConfirm, "field 'classFilterConfirm' and method 'onViewClicked'");
    target.classFilterConfirm = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.classFilterConfirm, "field 'classFilterConfirm'", TextView.class);
    confirmView = view;
    // The listener ignores a click that follows another too closely, so rapid taps call
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.classFilterLayout = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.classFilterConfirm = null;
    target.refreshLayout = null;

    // The anonymous listener captured target, so removing it ends the view's hold on the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
