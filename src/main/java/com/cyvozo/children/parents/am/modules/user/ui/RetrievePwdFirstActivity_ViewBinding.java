/*
 * Butter Knife binding for RetrievePwdFirstActivity. The constructor finds each required view
 * under the root and fills the five activity fields. It also attaches debounced click listeners to
 * the delete icon, Next and the country code, all calling onViewClicked. The toolbar id comes from
 * the imported R class, while the other ids use the aidl package's R. unbind works once: it clears
 * the fields and detaches the three click listeners.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;

import org.cocos2d.demo.R;

public class RetrievePwdFirstActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the binding has been released.
   */
  private RetrievePwdFirstActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove the click listeners added
   * here.
   */
  private View mobileDelView;

  private View textViewNextView;

  private View countryCodeView;

  @UiThread
  public RetrievePwdFirstActivity_ViewBinding(RetrievePwdFirstActivity target) {
    // Uses the window's decor view as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdFirstActivity_ViewBinding(final RetrievePwdFirstActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.mobileDel, "field 'mobileDel' and method 'onViewClicked'");
    target.mobileDel = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.mobileDel, "field 'mobileDel'", ImageView.class);
    mobileDelView = view;
    // Extra taps arriving before the first click is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mobileInput is bound as a field only; the activity adds its text watcher in initListener.
    target.mobileInput = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.mobileInput, "field 'mobileInput'", MobileEditText.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.textViewNext, "field 'textViewNext' and method 'onViewClicked'");
    target.textViewNext = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.textViewNext, "field 'textViewNext'", TextView.class);
    textViewNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.countryCode, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.countryCode, "field 'countryCode'", TextView.class);
    countryCodeView = view;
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
    RetrievePwdFirstActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mobileDel = null;
    target.mobileInput = null;
    target.textViewNext = null;
    target.countryCode = null;

    // Only the three clickable views received listeners, so only they are detached.
    mobileDelView.setOnClickListener(null);
    mobileDelView = null;
    textViewNextView.setOnClickListener(null);
    textViewNextView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
