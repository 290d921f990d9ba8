/*
 * Connects the message hub screen's views to its fields and click handling, and undoes that on
 * unbind. The constructor looks each view up by id under the given root and assigns it to the
 * target's package-visible fields. It attaches one debounced click listener to each of the four
 * category rows, and every listener forwards to the same target.onViewClicked. The row views are
 * also kept in this object's own fields, so unbind can detach the listeners after the target's
 * fields have been nulled.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  private MessageActivity target;

  /**
   * Kept apart from target.courseMessage so unbind can still reach the view after it nulls the
   * target's fields.
   */
  private View courseMessageView;

  private View courseEvaluateView;

  private View activityNoticeView;

  private View systemNoticeView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent or the view
    // is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    // The toolbar id comes from one R class, and the count labels and rows come from the aidl
    // module's R class. All of these ids must exist in the inflated layout.
    target.messageCount1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.messageCount1, "field 'messageCount1'", TextView.class);
    target.messageCount2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.messageCount2, "field 'messageCount2'", TextView.class);
    target.messageCount3 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.messageCount3, "field 'messageCount3'", TextView.class);
    target.messageCount4 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.messageCount4, "field 'messageCount4'", TextView.class);
    // The description names both the field and the method, so a lookup failure says which binding
    // needed the view.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.courseMessage, "field 'courseMessage' and method 'onViewClicked'");
    target.courseMessage = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.courseMessage, "field 'courseMessage'", ConstraintLayout.class);
    courseMessageView = view;
    // The debouncing listener drops a click that follows an accepted one too closely. All four
    // rows call onViewClicked, so that method must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.courseEvaluate, "field 'courseEvaluate' and method 'onViewClicked'");
    target.courseEvaluate = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.courseEvaluate, "field 'courseEvaluate'", ConstraintLayout.class);
    courseEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.activityNotice, "field 'activityNotice' and method 'onViewClicked'");
    target.activityNotice = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.activityNotice, "field 'activityNotice'", ConstraintLayout.class);
    activityNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.systemNotice, "field 'systemNotice' and method 'onViewClicked'");
    target.systemNotice = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.systemNotice, "field 'systemNotice'", ConstraintLayout.class);
    systemNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared first, before the fields are
    // released.
    MessageActivity target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.messageCount1 = null;
    target.messageCount2 = null;
    target.messageCount3 = null;
    target.messageCount4 = null;
    target.courseMessage = null;
    target.courseEvaluate = null;
    target.activityNotice = null;
    target.systemNotice = null;

    // Each row loses its listener, because the anonymous listeners capture the activity and would
    // otherwise keep it reachable from the views.
    courseMessageView.setOnClickListener(null);
    courseMessageView = null;
    courseEvaluateView.setOnClickListener(null);
    courseEvaluateView = null;
    activityNoticeView.setOnClickListener(null);
    activityNoticeView = null;
    systemNoticeView.setOnClickListener(null);
    systemNoticeView = null;
  }
}
