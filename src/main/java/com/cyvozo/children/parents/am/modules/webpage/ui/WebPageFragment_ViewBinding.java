/*
 * Binds the toolbar, web view container and loading indicator of a WebPageFragment inside the
 * given root view, and clears them on unbind. A required view that is missing or of another type
 * makes the lookup throw.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  /**
   * This class has only the two-argument form: the caller supplies the fragment's inflated root
   * view as source.
   */
  @UiThread
  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.webViewLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.web_view_layout, "field 'webViewLayout'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webViewLayout = null;
    target.loadingView = null;
  }
}
