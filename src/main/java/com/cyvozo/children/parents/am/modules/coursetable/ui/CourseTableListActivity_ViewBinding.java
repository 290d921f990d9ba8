/*
 * Binds the activity's annotated view fields and routes four views' clicks to its onClick. The
 * constructor finds each view under a root, casts it to the field's type and stores it; views with
 * click bindings are also kept in local fields so unbind can detach their listeners. unbind clears
 * the target's fields and these listeners, and may run only once.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class CourseTableListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind is rejected by this check.
   */
  private CourseTableListActivity target;

  private View tvYearAndMonthView;
  private View ivArrowView;
  private View ivRuleView;
  private View ivCurrDayView;

  @UiThread
  public CourseTableListActivity_ViewBinding(CourseTableListActivity target) {
    // With no root given, the activity window's decor view is searched, so every bound id must
    // exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTableListActivity_ViewBinding(final CourseTableListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CommonToolBar.class);
    // One lookup serves both the field and the click binding, so the same view is cast and also
    // given a listener.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_year_month_time, "field 'tvYearAndMonth' and method 'onClick'");
    target.tvYearAndMonth = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.tv_year_month_time, "field 'tvYearAndMonth'", TextView.class);
    tvYearAndMonthView = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.iv_arrow, "field 'mIvArrow' and method 'onClick'");
    target.mIvArrow = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootCancelLeave = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.root_cancel_leave, "field 'rootCancelLeave'");
    // Only a click is bound here; no field in the activity keeps this view.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.iv_rule, "method 'onClick'");
    ivRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.iv_curr_day, "method 'onClick'");
    ivCurrDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be nulled before the target's views are cleared.
    CourseTableListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvYearAndMonth = null;
    target.mCommonRefreshLayout = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mIvArrow = null;
    target.rootCancelLeave = null;

    // The listeners hold the target, so removing them lets the activity be released after unbind.
    tvYearAndMonthView.setOnClickListener(null);
    tvYearAndMonthView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;
    ivCurrDayView.setOnClickListener(null);
    ivCurrDayView = null;
  }
}
