/*
 * Connects a UserSchoolActivity to its layout: the constructor finds the toolbar and the input
 * field under a root view and assigns them to the activity, and unbind nulls both and throws if
 * called twice.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class UserSchoolActivity_ViewBinding implements Unbinder {
  private UserSchoolActivity target;

  @UiThread
  public UserSchoolActivity_ViewBinding(UserSchoolActivity target) {
    // Searches the window's decor view, so this only works after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSchoolActivity_ViewBinding(UserSchoolActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    // inputText's id is taken from a different R class than the toolbar's id; a missing or
    // mistyped view makes the lookup throw.
    target.inputText = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.inputText, "field 'inputText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputText = null;
  }
}
