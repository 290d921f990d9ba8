/*
 * Binds ClassRoomActivity's FrameLayout fields to views looked up by id under a root view, and
 * routes clicks on guidePage and classRoomLayout to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view, so it only works after the activity's layout has
 * been set. Each lookup is required, so an id absent from the layout fails during construction.
 * unbind undoes every field and listener, and it may run only once per binding.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class ClassRoomActivity_ViewBinding implements Unbinder {
  private ClassRoomActivity target;

  /**
   * Holds the guidePage view so that unbind can detach its click listener later.
   */
  private View view7f0a037f;

  /**
   * Holds the classRoomLayout view so that unbind can detach its click listener later.
   */
  private View view7f0a01c9;

  @UiThread
  public ClassRoomActivity_ViewBinding(ClassRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRoomActivity_ViewBinding(final ClassRoomActivity target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
    target.mediaFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.mediaFragment, "field 'mediaFrameLayout'", FrameLayout.class);
    target.bottomFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.bottomFragment, "field 'bottomFrameLayout'", FrameLayout.class);
    target.courseWareFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.courseWareFragment, "field 'courseWareFrameLayout'", FrameLayout.class);
    target.topFrameLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.topFragment, "field 'topFrameLayout'", FrameLayout.class);
    // guidePage is both a field and a click target, so it is first found as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.guidePage, "field 'guidePage' and method 'onViewClicked'");
    target.guidePage = Utils.castView(view, com.cyvozo.children.parents.am.R.id.guidePage, "field 'guidePage'", FrameLayout.class);
    view7f0a037f = view;
    // The debouncing listener drops a rapid repeat click, so onViewClicked is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guidePageContainer = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.guidePageContainer, "field 'guidePageContainer'", FrameLayout.class);
    target.flSkin = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.fl_skin, "field 'flSkin'", FrameLayout.class);
    // classRoomLayout gets only a click handler and no field; both listeners pass the clicked view
    // p0 to the same onViewClicked.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.classRoomLayout, "method 'onViewClicked'");
    view7f0a01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRoomActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which makes any repeat call stop at the check above.
    this.target = null;

    target.loadingLayout = null;
    target.mediaFrameLayout = null;
    target.bottomFrameLayout = null;
    target.courseWareFrameLayout = null;
    target.topFrameLayout = null;
    target.guidePage = null;
    target.guidePageContainer = null;
    target.flSkin = null;

    // The listeners are removed so these views stop holding the activity through the anonymous
    // listeners' reference to target.
    view7f0a037f.setOnClickListener(null);
    view7f0a037f = null;
    view7f0a01c9.setOnClickListener(null);
    view7f0a01c9 = null;
  }
}
