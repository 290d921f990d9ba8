package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

/**
 * Binds SettingAboutCyvozoChildActivity's views from its layout and routes clicks on its @OnClick ids to onClick.
 * The id the code names only by number is bound when the layout has it.
 */
public class SettingAboutCyvozoChildActivity_ViewBinding implements Unbinder {
  private SettingAboutCyvozoChildActivity target;

  private View[] clickViews;

  @UiThread
  public SettingAboutCyvozoChildActivity_ViewBinding(SettingAboutCyvozoChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutCyvozoChildActivity_ViewBinding(final SettingAboutCyvozoChildActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.item_zhang_men, "method 'onClick'"),
        source.findViewById(2131362049),
        Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivacy' and method 'onClick'")};
    target.tvPrivacy = Utils.castView(clickViews[2], R.id.tv_private, "field 'tvPrivacy'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    for (View view : clickViews) {
      if (view != null) {
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAboutCyvozoChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvPrivacy = null;
    target.tvVersionCode = null;
    for (View view : clickViews) {
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    clickViews = null;
  }
}
