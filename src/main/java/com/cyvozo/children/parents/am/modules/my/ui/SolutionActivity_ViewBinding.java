/*
 * Binds SolutionActivity's toolbar and two text views to the views in its layout and clears them
 * again on unbind. The constructor looks up each id in a root view, checks its type and assigns it
 * to the activity's field. unbind nulls those fields so the activity no longer holds the views.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class SolutionActivity_ViewBinding implements Unbinder {
  private SolutionActivity target;

  @UiThread
  public SolutionActivity_ViewBinding(SolutionActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolutionActivity_ViewBinding(SolutionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewQuestion, "field 'textViewQuestion'", TextView.class);
    target.textViewAnswer = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewAnswer, "field 'textViewAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionActivity target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no link
    // to the activity afterwards.
    this.target = null;

    target.toolbar = null;
    target.textViewQuestion = null;
    target.textViewAnswer = null;
  }
}
