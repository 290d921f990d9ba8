/*
 * Connects CompleteInformationDialog's annotated fields and click handler to its layout. The
 * constructor looks up each view by id under a root view and casts it to the field's type. For the
 * grade row, birth row, confirm button and close button, it also installs a debouncing listener
 * that forwards to onViewClicked. Those four clickable views are kept here so that unbind can
 * detach their listeners after it nulls the dialog's fields.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class CompleteInformationDialog_ViewBinding implements Unbinder {
  private CompleteInformationDialog target;

  /**
   * Kept only so unbind can remove listeners; for the close button this is the only reference,
   * because the dialog has no field for it.
   */
  private View clGradeView;
  private View confirmBtnView;
  private View clBirthView;
  private View dialogCloseView;

  @UiThread
  public CompleteInformationDialog_ViewBinding(CompleteInformationDialog target) {
    // Lookups are rooted at the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInformationDialog_ViewBinding(final CompleteInformationDialog target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    View view;
    // The description names both the field and the handler, so a missing id reports which binding
    // failed. Lookup and cast are separate steps because the same view also receives a listener.
    view = Utils.findRequiredView(source, R.id.clGrade, "field 'clGrade' and method 'onViewClicked'");
    target.clGrade = Utils.castView(view, R.id.clGrade, "field 'clGrade'", ConstraintLayout.class);
    clGradeView = view;
    // Debouncing listeners ignore rapid repeat clicks, so a quick double tap reaches onViewClicked
    // once rather than opening a picker or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clName = Utils.findRequiredViewAsType(source, R.id.clName, "field 'clName'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, org.cocos2d.demo.R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, org.cocos2d.demo.R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.container, "field 'container'", ViewGroup.class);
    target.dialogContent = Utils.findRequiredView(source, R.id.dialogContent, "field 'dialogContent'");
    target.ivArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    view = Utils.findRequiredView(source, R.id.clBirth, "field 'clBirth' and method 'onViewClicked'");
    target.clBirth = Utils.castView(view, R.id.clBirth, "field 'clBirth'", ConstraintLayout.class);
    clBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    target.birthArrow = Utils.findRequiredView(source, R.id.arrow_birth, "field 'birthArrow'");
    // dialog_close is bound only for its click; it is found without a type cast and is not
    // assigned to the dialog.
    view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.dialog_close, "method 'onViewClicked'");
    dialogCloseView = view;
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
    CompleteInformationDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvGrade = null;
    target.clGrade = null;
    target.clName = null;
    target.confirmBtn = null;
    target.container = null;
    target.dialogContent = null;
    target.ivArrow = null;
    target.clBirth = null;
    target.tvBirth = null;
    target.birthArrow = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, which the
    // views would otherwise keep alive.
    clGradeView.setOnClickListener(null);
    clGradeView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    clBirthView.setOnClickListener(null);
    clBirthView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
