/*
 * Connects a UserNameActivity to its layout by finding the toolbar and the input field under a
 * root view and writing them into the activity's fields; unbind clears both and refuses a second
 * call.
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

public class UserNameActivity_ViewBinding implements Unbinder {
  private UserNameActivity target;

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than inputText's id; each lookup throws if its
    // view is missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.inputText = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.inputText, "field 'inputText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputText = null;
  }
}
