/*
 * Connects AdActivity's imgBg and btnSkip fields to views in its layout and routes clicks on both
 * to onViewClicked. The one-argument constructor looks the views up in the window's decor view,
 * and unbind releases the fields and listeners and can run only once.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View imgBgView;

  private View btnSkipView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message; the
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.imgBg, "field 'imgBg' and method 'onViewClicked'");
    target.imgBg = Utils.castView(view, R.id.imgBg, "field 'imgBg'", ImageView.class);
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onViewClicked'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", TextView.class);
    btnSkipView = view;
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
    AdActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.btnSkip = null;

    // Listeners are cleared so the views no longer hold the activity through them.
    imgBgView.setOnClickListener(null);
    imgBgView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
