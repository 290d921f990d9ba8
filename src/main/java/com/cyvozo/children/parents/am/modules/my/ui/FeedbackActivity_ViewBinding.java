/*
 * Binds FeedbackActivity's eight views into its fields and attaches click listeners to four of
 * them, each forwarding the clicked view to onViewClicked, which branches on its id. The four
 * clickable views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind may run only once.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the three fields below follow
   * the same pattern.
   */
  private View callView;

  private View suggestionsView;

  private View onlineServiceView;

  private View freeMobileView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source given, ids are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
    target.textViewTeacher = Utils.findRequiredViewAsType(source, R.id.textViewTeacher, "field 'textViewTeacher'", TextView.class);
    // findRequiredView followed by castView keeps the plain view for the listener; the description
    // names both the field and the method in any failure message.
    view = Utils.findRequiredView(source, R.id.imageViewCall, "field 'imageViewCall' and method 'onViewClicked'");
    target.imageViewCall = Utils.castView(view, R.id.imageViewCall, "field 'imageViewCall'", ImageView.class);
    callView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables after the
    // previous one, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clTeacher = Utils.findRequiredViewAsType(source, R.id.clTeacher, "field 'clTeacher'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clSuggestions, "field 'clSuggestions' and method 'onViewClicked'");
    target.clSuggestions = Utils.castView(view, R.id.clSuggestions, "field 'clSuggestions'", ConstraintLayout.class);
    suggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clOnlineService, "field 'clOnlineService' and method 'onViewClicked'");
    target.clOnlineService = Utils.castView(view, R.id.clOnlineService, "field 'clOnlineService'", ConstraintLayout.class);
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textViewFreeMobile, "field 'textViewFreeMobile' and method 'onViewClicked'");
    target.textViewFreeMobile = Utils.castView(view, R.id.textViewFreeMobile, "field 'textViewFreeMobile'", TextView.class);
    freeMobileView = view;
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
    FeedbackActivity target = this.target;
    // A repeated unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
    target.textViewTeacher = null;
    target.imageViewCall = null;
    target.clTeacher = null;
    target.clSuggestions = null;
    target.clOnlineService = null;
    target.recyclerView = null;
    target.textViewFreeMobile = null;

    // Listeners are removed from the views too, because the views keep the anonymous listeners,
    // which hold target.
    callView.setOnClickListener(null);
    callView = null;
    suggestionsView.setOnClickListener(null);
    suggestionsView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    freeMobileView.setOnClickListener(null);
    freeMobileView = null;
  }
}
