/*
 * Binds the toolbar, course layout and refresh layout of CourseOtherActivity into its fields, and
 * nulls them again on unbind.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class CourseOtherActivity_ViewBinding implements Unbinder {
  private CourseOtherActivity target;

  @UiThread
  public CourseOtherActivity_ViewBinding(CourseOtherActivity target) {
    // With no source given, views are searched in the whole window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOtherActivity_ViewBinding(CourseOtherActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    // Throws if the view with this id is missing or is not a CourseLinearLayout, naming the field
    // in the message.
    target.content = Utils.findRequiredViewAsType(source, com.appsflyer.R.id.content, "field 'content'", CourseLinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refreshLayout, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOtherActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
    target.refreshLayout = null;
  }
}
