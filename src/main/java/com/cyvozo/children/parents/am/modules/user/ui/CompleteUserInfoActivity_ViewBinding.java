/*
 * Butter Knife binding for CompleteUserInfoActivity. The constructor looks up each required view
 * under the root, fills the activity's fields, and attaches listeners that pass focus changes,
 * after-text events and debounced clicks to the activity's annotated methods. The views and
 * watcher objects are kept in fields so unbind can detach exactly what was attached and clear the
 * activity's fields. unbind works once; a second call throws.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private CompleteUserInfoActivity target;

  /**
   * This and the following view and watcher fields are kept only so unbind can remove the same
   * listener instances it added.
   */
  private View nameInputView;

  private TextWatcher nameInputTextWatcher;

  private View gradeInputView;

  private TextWatcher gradeInputTextWatcher;

  private View reserveBtnView;

  private View skipView;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    // Binding an activity uses its window's decor view as the root, so ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The string names the field
    // and methods to report in that error.
    target.loginTxTips = Utils.findRequiredViewAsType(source, R.id.loginTxTips, "field 'loginTxTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nameInput, "field 'nameInput', method 'onViewFocusChanged', and method 'afterNameTextChanged'");
    target.nameInput = Utils.castView(view, R.id.nameInput, "field 'nameInput'", EditText.class);
    nameInputView = view;
    // Both inputs share onViewFocusChanged, and the activity tells them apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    // Only afterTextChanged forwards to the activity, so it sees each finished edit, including
    // text set in code.
    nameInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterNameTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(nameInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.gradeInput, "field 'gradeInput', method 'onViewFocusChanged', and method 'afterGradeTextChanged'");
    target.gradeInput = Utils.castView(view, R.id.gradeInput, "field 'gradeInput'", EditText.class);
    gradeInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    gradeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterGradeTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(gradeInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.reserveBtn, "field 'reserveBtn' and method 'onViewClicked'");
    target.reserveBtn = Utils.castView(view, R.id.reserveBtn, "field 'reserveBtn'", Button.class);
    reserveBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so rapid
    // taps on confirm do not send repeated saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The skip view has no field in the activity. Only its click is bound, to the same handler as
    // the confirm button.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    skipView = view;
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
    CompleteUserInfoActivity target = this.target;
    // target is set to null right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so it holds no view references after unbinding.
    target.loginTxTips = null;
    target.nameInput = null;
    target.gradeInput = null;
    target.reserveBtn = null;

    // Each watcher is removed using the same instance added in the constructor, which is why the
    // watchers were stored in fields.
    nameInputView.setOnFocusChangeListener(null);
    ((TextView) nameInputView).removeTextChangedListener(nameInputTextWatcher);
    nameInputTextWatcher = null;
    nameInputView = null;
    gradeInputView.setOnFocusChangeListener(null);
    ((TextView) gradeInputView).removeTextChangedListener(gradeInputTextWatcher);
    gradeInputTextWatcher = null;
    gradeInputView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
