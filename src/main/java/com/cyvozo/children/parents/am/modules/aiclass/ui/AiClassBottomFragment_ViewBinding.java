/*
 * Binds the bottom fragment's views by id into its fields and sends clicks on the pause, previous
 * and next buttons to onViewClicked. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which drops a click that follows another too closely. The three
 * clickable views are also kept here, so unbind can detach their listeners after clearing the
 * fragment's fields.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class AiClassBottomFragment_ViewBinding implements Unbinder {
  private AiClassBottomFragment target;

  private View pauseView;

  private View prePageView;

  private View nextPageView;

  @UiThread
  public AiClassBottomFragment_ViewBinding(final AiClassBottomFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field. A layout mismatch therefore fails at bind time instead of as a
    // later null dereference.
    target.clControlPage = Utils.findRequiredViewAsType(source, R.id.cl_control_page, "field 'clControlPage'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'ivActionPause' and method 'onViewClicked'");
    target.ivActionPause = Utils.castView(view, R.id.iv_action_pause, "field 'ivActionPause'", ImageView.class);
    pauseView = view;
    // The listener captures target, so it holds the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_pre_page, "field 'ivActionPrePage' and method 'onViewClicked'");
    target.ivActionPrePage = Utils.castView(view, R.id.iv_action_pre_page, "field 'ivActionPrePage'", ImageView.class);
    prePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_next_page, "field 'ivActionNextPage' and method 'onViewClicked'");
    target.ivActionNextPage = Utils.castView(view, R.id.iv_action_next_page, "field 'ivActionNextPage'", ImageView.class);
    nextPageView = view;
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
    AiClassBottomFragment target = this.target;
    // unbind works once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clControlPage = null;
    target.ivActionPause = null;
    target.ivActionPrePage = null;
    target.tvCurrentPage = null;
    target.ivActionNextPage = null;

    // Listeners are cleared so the views no longer reference the fragment through the captured
    // target.
    pauseView.setOnClickListener(null);
    pauseView = null;
    prePageView.setOnClickListener(null);
    prePageView = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
  }
}
