/*
 * Connects ClassCenterActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup is required, so a missing
 * id or a view of the wrong type fails while the binding is built. unbind nulls the fields and
 * works once per binding. A second call throws IllegalStateException because target is already
 * null.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class ClassCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ClassCenterActivity target;

  @UiThread
  public ClassCenterActivity_ViewBinding(ClassCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCenterActivity_ViewBinding(ClassCenterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.parentName = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.parentName, "field 'parentName'", TextView.class);
    target.noticeToParent = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.noticeToParent, "field 'noticeToParent'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
    target.content = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.subjectContent, "field 'content'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity even if a later
    // step fails.
    this.target = null;

    target.toolbar = null;
    target.parentName = null;
    target.noticeToParent = null;
    target.topLayout = null;
    target.content = null;
    target.refreshLayout = null;
  }
}
