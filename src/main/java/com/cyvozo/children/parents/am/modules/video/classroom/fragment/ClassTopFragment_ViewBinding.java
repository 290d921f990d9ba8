/*
 * Binds the header views of ClassTopFragment to the fragment's fields through ButterKnife lookups
 * on the inflated root view. Clicks on four views (question, refresh, skin and exit) all go to the
 * fragment's single onViewClicked, so the fragment must branch on the clicked view's id. The
 * constructor must run on the UI thread once the layout is inflated. unbind nulls the fields and
 * detaches every listener, and throws if it is called a second time.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;

public class ClassTopFragment_ViewBinding implements Unbinder {
  /**
   * Reference used by unbind; null means the bindings are already cleared.
   */
  private ClassTopFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the fragment's fields
   * are nulled.
   */
  private View viewClassQuestion;

  private View viewClassRefresh;

  private View viewClassSkin;

  private View viewExitClassRoom;

  @UiThread
  public ClassTopFragment_ViewBinding(final ClassTopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.classType = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.classType, "field 'classType'", TextView.class);
    target.classNet = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.classNet, "field 'classNet'", ImageView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.classTime, "field 'classTime'", TextView.class);
    // The view is looked up first and cast afterwards because the same view gets both a field and
    // a click listener.
    view = Utils.findRequiredView(source, R.id.classQuestion, "field 'classQuestion' and method 'onViewClicked'");
    target.classQuestion = Utils.castView(view, R.id.classQuestion, "field 'classQuestion'", ImageView.class);
    viewClassQuestion = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classRefresh, "field 'classRefresh' and method 'onViewClicked'");
    target.classRefresh = Utils.castView(view, R.id.classRefresh, "field 'classRefresh'", ImageView.class);
    viewClassRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.classSkin, "field 'classSkin' and method 'onViewClicked'");
    target.classSkin = Utils.castView(view, com.cyvozo.children.parents.am.R.id.classSkin, "field 'classSkin'", ImageView.class);
    viewClassSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemainCount = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_remain_count, "field 'tvRemainCount'", TextView.class);
    // exitClassRoom gets a listener but no fragment field, so viewExitClassRoom is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.exitClassRoom, "method 'onViewClicked'");
    viewExitClassRoom = view;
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
    ClassTopFragment target = this.target;
    // A second unbind fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.classType = null;
    target.classNet = null;
    target.classTime = null;
    target.classQuestion = null;
    target.classRefresh = null;
    target.classSkin = null;
    target.tvRemainCount = null;

    // Detaching the listeners frees the anonymous classes, which still capture the fragment.
    viewClassQuestion.setOnClickListener(null);
    viewClassQuestion = null;
    viewClassRefresh.setOnClickListener(null);
    viewClassRefresh = null;
    viewClassSkin.setOnClickListener(null);
    viewClassSkin = null;
    viewExitClassRoom.setOnClickListener(null);
    viewExitClassRoom = null;
  }
}
