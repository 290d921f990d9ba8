/*
 * ButterKnife binding for ClassFilterSuccessActivity. The constructor looks up the toolbar, the
 * notice text and the class card in the given root view and writes them into the activity's
 * fields. It also wires the finish button to onViewClicked through a debouncing click listener.
 * unbind reverses all of this and may run only once.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class ClassFilterSuccessActivity_ViewBinding implements Unbinder {
  private ClassFilterSuccessActivity target;

  private View finishBtnView;

  @UiThread
  public ClassFilterSuccessActivity_ViewBinding(ClassFilterSuccessActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassFilterSuccessActivity_ViewBinding(final ClassFilterSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and it
    // names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.classFilterNotice = Utils.findRequiredViewAsType(source,
        com.cyvozo.children.parents.aidl.R.id.classFilterNotice, "field 'classFilterNotice'", TextView.class);
    target.classBeanLayout = Utils.findRequiredViewAsType(source,
        com.cyvozo.children.parents.aidl.R.id.classBeanLayout, "field 'classBeanLayout'", ClassBeanLayout.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.finishBtn,
        "method 'onViewClicked'");
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFilterSuccessActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.classFilterNotice = null;
    target.classBeanLayout = null;

    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
