/*
 * Shows a month calendar and the selected day's lessons, and runs the leave, change, make-up and
 * cancel actions for a lesson. User input (day taps, month swipes, pull-to-refresh, picker
 * choices, list buttons) flows through refreshCalendarAndList, loadMonth and handleItemButtonClick
 * into presenter requests. The presenter answers through the CourseTableView callbacks (setData,
 * showCourseItem, showActionResult, show*Result), which fill the views or open dialogs.
 * selectedTime, selectedItem, consumeAmount and actionLoading carry state between a request and
 * its later reply, so a reply is read against the values set when its request went out.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.di.component.CourseTableListActivityComponentImpl;
import com.cyvozo.children.parents.am.di.module.CourseTableModule;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment;
import com.cyvozo.children.parents.course.contract.CourseTableContract;
import com.cyvozo.children.parents.schedule.presenter.CourseTablePresenter;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveSuccessDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveUseCourseDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableRuleDialog;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MobileFormatter;
import com.cyvozo.lib_common.widgt.CustomDialog;

import kotlin.Unit;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * An MVP activity whose content model is a map of calendar scheme dates; the activity acts as its
 * own CourseTableView.
 */
public class CourseTableListActivity extends BaseMvpLceActivity<ViewGroup, Map<String, Calendar>, CourseTableContract.CourseTableView, CourseTablePresenter> implements CourseTableContract.CourseTableView {


    @BindView(com.airclass.children.parents.am.R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(com.airclass.children.parents.am.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Inject
    CourseTableListAdapterImp adapter;

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    @BindView(R.id.tv_year_month_time)
    TextView tvYearAndMonth;

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar mToolBar;

    /**
     * Lesson whose list button was tapped last; showActionResult and the leave dialogs read it
     * after the presenter replies.
     */
    private CourseScheduleCardsBean selectedItem;

    /**
     * Millis of the day whose lessons were last requested; showCourseItem drops any reply for
     * another day.
     */
    long selectedTime;

    @BindView(R.id.root_cancel_leave)
    View rootCancelLeave;

    /**
     * Set when a leave dialog opens and printed later by showLeaveResult's success dialog.
     */
    float consumeAmount;

    private CourseTableRuleDialog ruleDialog;

    /**
     * Becomes true after the first loadMonth call and is then passed as the pullToRefresh flag for
     * later refreshes.
     */
    boolean actionLoading;
    final int viewType = 1;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_course_table_list;
    }

    @Override
    public void initInjector() {
        CourseTableListActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .courseTableListModule(new CourseTableModule())
                .build().injectCourseTableListActivity(this);
    }


    @Override
    public void initViews() {
        // The adapter is injected in initInjector, so it must run before this.
        mRecyclerView.setAdapter(adapter);
        mCalendarView.setAllMode();
        mCalendarView.setWeekStarWithSun();
        View emptyView = View.inflate(this, R.layout.layout_coursetable_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.textViewDesc);
        tvEmpty.setText("休息一下，今天没有课程哦");
        // Shown whenever showCourseItem passes null to setNewData because the day has no lesson
        // cards.
        adapter.setEmptyView(emptyView);

        // The toolbar's right text appears only when the app config does not hide the scheduling
        // entrance.
        mToolBar.setRightTextViewVisibility(!AppConfigStore.loadAppConfig().isScheduleLessonsEntranceHidden());
    }

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.common_red_color));
    }

    @Override
    public void initListener() {
        // The right text has no @OnClick binding; this listener is what makes the rightText case
        // in onClick reachable.
        mToolBar.setRightClickListener(this::onClick);

        mCommonRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if (tvYearAndMonth != null)
                    tvYearAndMonth.setText(String.format("%d年%d月", calendar.getYear(), calendar.getMonth()));
                if (presenter != null) {
                    // A day tap reloads only the list; the month's scheme dates do not change when
                    // the day changes.
                    refreshCalendarAndList(actionLoading, false, true);
                }
            }
        });
        mCalendarView.setOnMonthChangeListener(this::onMonthChanged);

        // Keeps the arrow icon in step when the calendar is expanded or shrunk by dragging rather
        // than by the arrow.
        mCalendarLayout.setExpandOrShrinkChangeListener(this::updateArrowIcon);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Stored before the switch so asynchronous replies such as showActionResult know which
        // lesson the button belonged to.
        selectedItem = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_1:
            case R.id.btn_2:
                if (view instanceof TextView) {
                    // The action is picked by the button's text, not its id, because btn_1 and
                    // btn_2 show different labels per lesson.
                    handleItemButtonClick(((TextView) view).getText().toString(), selectedItem);
                }
                break;
            case R.id.toClassRoom:
                openJoinClassFragment(selectedItem);
                break;
        }
    }

    /**
     * 打开进教室窗口
     */
    private void openJoinClassFragment(CourseScheduleCardsBean cardsBean) {
        JoinClassFragment.Companion.routingJoinClass(getSupportFragmentManager(), cardsBean.toLessonBean(), new CourseTableListRefreshCallback(this));
    }

    /**
     * 处理课表item按钮的点击事件
     */
    public void handleItemButtonClick(String btnTxt, CourseScheduleCardsBean itemBean) {
        if (TextUtils.isEmpty(btnTxt)) {
            return;
        }

        // Labels 0 to 2 start a leave, a change or a make-up; labels 3 to 5 cancel a leave, a
        // make-up or a change, and map to dialog types 0, 2 and 1, not in label order.
        if (CourseTableListAdapterImp.operationLabels[0].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_qingjia", itemBean.getCourseId(), "");
            // Only asks for leave details; the dialog opens when the reply reaches
            // showActionResult with type 1.
            presenter.requestActions(1);
        } else if (CourseTableListAdapterImp.operationLabels[1].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_huanke", itemBean.getCourseId(), "");
            // Posted sticky so the activity opened next can pick up the lesson after it starts.
            EventBusUtils.postStickyEvent(itemBean);
            go2Next(ChangeCourseActivity.class);
        } else if (CourseTableListAdapterImp.operationLabels[2].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_buke", itemBean.getCourseId(), "");
            EventBusUtils.postStickyEvent(itemBean);
            go2Next(MakeUpCourseActivity.class);
        } else if (CourseTableListAdapterImp.operationLabels[3].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_quxiaoqingjia", itemBean.getCourseId(), "");
            showCancelConfirmDialog(0, itemBean);
        } else if (CourseTableListAdapterImp.operationLabels[4].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_quxiaobuke", itemBean.getCourseId(), "");
            showCancelConfirmDialog(2, itemBean);
        } else if (CourseTableListAdapterImp.operationLabels[5].equals(btnTxt)) {
            AnalyticsUtils.onEventWithLesson(this, "kebiao_quxiaohuanke", itemBean.getCourseId(), "");
            showCancelConfirmDialog(1, itemBean);
        }
    }

    /**
     * 展示取消成功的view，2秒后隐藏
     */
    public void showCancelSuccessView() {
        rootCancelLeave.setVisibility(View.VISIBLE);
        // After 2000 ms the banner hides and the calendar and list reload, so the cancelled
        // lesson's new state shows then.
        rootCancelLeave.postDelayed(this::hideCancelLeaveView, 2000L);
    }

    private void hideCancelLeaveView() {
        // unbind sets this field to null, so the delayed call does nothing if it fires after the
        // views are released.
        if (rootCancelLeave != null) {
            rootCancelLeave.setVisibility(View.GONE);
            refreshCalendarAndList(actionLoading, true, true);
        }
    }

    /**
     * 刷新课表列表
     */
    public Unit reloadCourseTable() {
        reloadCourseTableAsUnit();
        // Returns null as the Unit value.
        return null;
    }

    /**
     * 刷新课表列表
     */
    private Unit reloadCourseTableAsUnit() {
        loadData(true);
        return null;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        refreshCalendarAndList(pullToRefresh, true, true);
    }

    public void refreshCalendarAndList(boolean pullToRefresh, boolean calendar, boolean list) {
        if (calendar) {
            // Loads the month the calendar shows, which may differ from the selected day's month
            // after a swipe.
            loadMonth(pullToRefresh, mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        }
        if (list) {
            // Exceptions from reading the selected day or from the request are swallowed, leaving
            // the list as it was.
            try {
                if (mCalendarView != null && mCalendarView.getSelectedCalendar() != null) {
                    selectedTime = mCalendarView.getSelectedCalendar().getTimeInMillis();
                    // The reply's day and the startTime sent are both the selected day's millis.
                    presenter.requestCourseItem(selectedTime, selectedTime);
                }
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    private void loadMonth(boolean pullToRefresh, int year, int month) {
        // CalendarView months are 1-based and java.util.Calendar's are 0-based, so month 3 becomes
        // index 2; day 1 puts the anchor inside that month.
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.set(year, month - 1, 1);
        long[] array = presenter.getDateRange(now);
        // The presenter derives the range bounds from the anchor; array[0] and array[1] are sent
        // as its start and end.
        presenter.requestCalendar(pullToRefresh, array[0], array[1]);
        actionLoading = true;
    }

    @Override
    public void setData(Map<String, Calendar> schemeDates) {
        // The scheme dates mark which days of the month carry lessons.
        mCalendarView.setSchemeDate(schemeDates);
    }

    @Override
    public void showCourseItem(long time, CourseTableItemBean item) {
        // Ends the pull-to-refresh animation on every reply, even one for another day.
        mCommonRefreshLayout.finishRefresh();
        // Example: if day A is requested and then day B, selectedTime holds B's millis, so a late
        // reply for A is ignored and cannot overwrite B's list.
        if (selectedTime == time) {
            if (item != null && item.getCourseScheduleCards() != null && item.getCourseScheduleCards().size() > 0) {
                adapter.setNewData(item.getCourseScheduleCards());
            } else {
                adapter.setNewData(null);
            }
        }
    }

    @Override
    public void showTitle(String htmlTitle) {
        // Dismisses any open rule dialog first so a second tap does not stack dialogs.
        if (ruleDialog != null) {
            ruleDialog.dismiss();
        }
        ruleDialog = new CourseTableRuleDialog(this);
        ruleDialog.loadRuleHtml(htmlTitle);
        ruleDialog.show();
    }

    @Override
    public void showActionResult(int type, CourseTableActionBean actionBean) {
        if (actionBean == null)
            return;

        // Type 1 is the reply to requestActions(1) sent by the leave button; other types are
        // ignored here.
        if (type == 1) {
            if (selectedItem != null) {
                // With no free leaves left (for example 0), leave costs course hours and a confirm
                // dialog opens; otherwise it uses a course count and the use-course dialog opens.
                if (actionBean.getSurplusVacateNum() <= 0) {
                    consumeAmount = actionBean.getConsumeCourseHour();
                    showLeaveConfirmDialog(selectedItem, actionBean);
                } else {
                    consumeAmount = actionBean.getConsumeCourseNum();
                    showUseCourseLeaveDialog(selectedItem, actionBean);
                }
            }
        }
    }

    private void showLeaveConfirmDialog(CourseScheduleCardsBean item, CourseTableActionBean actionBean) {
        CustomDialog customDialog = new CustomDialog(this) {
            @Override
            public void onClick(View v) {
                if (v.getId() == org.cocos2d.demo.R.id.confirmBtn) {
                    //请假接口 request leave
                    AnalyticsUtils.onEvent(CourseTableListActivity.this, "kebiao_qingjia_queren");
                    presenter.requestLeave(item.getCourseId());
                }
                // Passed on after the check so the base dialog still handles every button.
                super.onClick(v);
            }
        };

        SpannableString spannableString = new SpannableString(String.format("您的免费请假节数已用完，确定请假将消耗您 %s 节课时", String.valueOf(actionBean.getConsumeCourseHour())));
        // Only the first match from MobileFormatter is coloured.
        Matcher highlightMatcher = MobileFormatter.getHighlightMatcher(spannableString.toString());
        if (highlightMatcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6969")), highlightMatcher.start(), highlightMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        customDialog.setTitle(spannableString);
        customDialog.show();
    }

    private void showUseCourseLeaveDialog(CourseScheduleCardsBean item, CourseTableActionBean actionBean) {
        CourseTableLeaveUseCourseDialog courseTableLeaveUseCourseDialog = new CourseTableLeaveUseCourseDialog(this) {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.textViewPositive) {
                    //请假接口 request leave
                    AnalyticsUtils.onEventWithLesson(CourseTableListActivity.this, "kebiao_qingjia_queren", item.getCourseId(), "");
                    presenter.requestLeave(item.getCourseId());
                }
                super.onClick(v);
            }
        };
        courseTableLeaveUseCourseDialog.showConsumeHint(actionBean.getConsumeCourseNum());
        courseTableLeaveUseCourseDialog.showRemainingLeave(actionBean.getSurplusVacateNum());
        courseTableLeaveUseCourseDialog.show();
    }

    @Override
    public void showLeaveResult(CourseTableActionBean actionBean) {
        // Refreshes first so the calendar and list update whether the leave succeeded or failed.
        refreshCalendarAndList(actionLoading, true, true);
        if (actionBean.getCode() == 0) {
            CourseTableLeaveSuccessDialog courseTableLeaveSuccessDialog = new CourseTableLeaveSuccessDialog(CourseTableListActivity.this);
            TextView contentView = courseTableLeaveSuccessDialog.getTvContent();
            // Whole amounts drop the decimal: 2.0 prints "2", while 1.5 prints "1.5".
            String sCount = String.valueOf(consumeAmount % 1 == 0 ? String.valueOf((long) consumeAmount) : consumeAmount);
            String msg = String.format("请假成功\n本次请假消耗了 %s 节课时", sCount);
            contentView.setText(highlightBracketText(msg));
            courseTableLeaveSuccessDialog.show();
        } else {
            showErrorDialog(actionBean.getMessage());
        }
    }

    public void showErrorDialog(String message) {
        // An empty or null message shows no dialog at all.
        if (!TextUtils.isEmpty(message)) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle(highlightBracketText(message));
            // A single-button notice; the cancel button is hidden.
            customDialog.setHideCancelButton(true);
            customDialog.setPositiveBtnText("我知道了");
            customDialog.show();
        }
    }

    /**
     * type 0 cancels a leave, 1 a change and 2 a make-up; the same code picks both the request and
     * the title.
     */
    private void showCancelConfirmDialog(int type, CourseScheduleCardsBean item) {
        CustomDialog customDialog = new CustomDialog(this) {
            @Override
            public void onClick(View v) {
                if (v.getId() == org.cocos2d.demo.R.id.confirmBtn) {
                    if (type == 0) {//请假
                        AnalyticsUtils.onEventWithLesson(CourseTableListActivity.this, "kebiao_quxiaoqingjia_queren", item.getCourseId(), "");
                        presenter.requestCancelLeave(item.getCourseId());
                    } else if (type == 1) {//换课
                        AnalyticsUtils.onEventWithLesson(CourseTableListActivity.this, "kebiao_quxiaohuanke_queren", item.getCourseId(), "");
                        // Change and make-up cancels send the lesson's id together with its old
                        // course id.
                        presenter.requestCancelExchange(item.getCourseId(), item.getOldCourseId());
                    } else if (type == 2) {//补课
                        AnalyticsUtils.onEventWithLesson(CourseTableListActivity.this, "kebiao_quxiaobuke_queren", item.getCourseId(), "");
                        presenter.requestCancelMakeUp(item.getCourseId(), item.getOldCourseId());
                    }
                }
                super.onClick(v);
            }
        };
        // Any other type leaves the dialog without a title.
        if (type == 0) {
            customDialog.setTitle("确定取消请假？\n取消后将还原请假节数或课时");
        } else if (type == 1) {
            customDialog.setTitle("您是否确定取消当前换课？");
        } else if (type == 2) {
            customDialog.setTitle("您是否确定取消当前补课？");
        }

        customDialog.show();
    }

    @Override
    public void showCancelMakeUpResult(CourseTableActionBean item) {
        // Code 0 means success; any other code shows the server message instead.
        if (item.getCode() == 0) {
            showCancelSuccessView();
        } else {
            showErrorDialog(item.getMessage());
        }
    }

    @Override
    public void showCancelExchangeResult(CourseTableActionBean item) {
        if (item.getCode() == 0) {
            showCancelSuccessView();
        } else {
            showErrorDialog(item.getMessage());
        }
    }


    @Override
    public void showCancelLeaveResult(CourseTableActionBean item) {

        if (item.getCode() == 0) {
            showCancelSuccessView();
        } else {
            showErrorDialog(item.getMessage());
        }
    }

    /**
     * 高亮显示 {@link MobileFormatter} 匹配到的第一处内容，
     * 并加粗第一处【】中的内容
     */
    public static SpannableString highlightBracketText(String html) {
        // A null or empty input gives an empty string with no spans.
        SpannableString spannableString = new SpannableString(TextUtils.isEmpty(html) ? "" : html);
        if (!TextUtils.isEmpty(html)) {
            Matcher highlightMatcher = MobileFormatter.getHighlightMatcher(spannableString.toString());
            // The first MobileFormatter match is coloured, resized and bolded at once; later
            // matches are left plain.
            if (highlightMatcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6969")),
                        highlightMatcher.start(), highlightMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(14.0F), true),
                        highlightMatcher.start(), highlightMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        highlightMatcher.start(), highlightMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Matches 【, then any run of characters other than a backslash or 【, then 】. In
            // "请假【3节】成功" it bolds "【3节】" with both brackets; only the first such run is bolded.
            String pattern = "【[^\\\\【]*(?=】)】";
            Pattern bracketPattern = Pattern.compile(pattern);
            Matcher bracketMatcher = bracketPattern.matcher(html);
            if (bracketMatcher.find()) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), bracketMatcher.start(), bracketMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    private void onMonthChanged(int year, int month) {
        // Reloads only the new month's scheme dates; the list stays on the selected day.
        loadMonth(actionLoading, year, month);
    }


    private void onRefreshRequested(RefreshLayout refreshLayout) {
        //下拉刷新
        refreshCalendarAndList(actionLoading, true, true);
    }

    private void updateArrowIcon(View view) {
        if (mCalendarLayout != null && mIvArrow != null) {
            // Chooses the icon from the layout's state after the change, not from the old one.
            if (mCalendarLayout.isExpand()) {
                mIvArrow.setImageResource(R.drawable.calendar_icon_up);
            } else {
                mIvArrow.setImageResource(R.drawable.calendar_icon_down);
            }
        }
    }

    public void showDatePicker() {
        java.util.Calendar selectedDate = java.util.Calendar.getInstance();
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        // The picker's bounds are fixed; the initial selection is the current date.
        startDate.set(2008, 0, 1);
        endDate.set(2028, 11, 31);

        // The helper builds a year-and-month picker; a choice goes to scrollToDate.
        DatePickerHelper.buildDatePickerYearMonth(new TimePickerBuilder(this, (date, v) -> scrollToDate(date, v)), selectedDate, startDate, endDate).show();
    }

    private void scrollToDate(Date date, View view) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        // Picker months are 0-based, so +1 matches CalendarView (January 0 becomes 1); the day is
        // kept from the calendar's current day.
        mCalendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, mCalendarView.getCurDay());
    }

    @OnClick({R.id.tv_year_month_time, R.id.iv_arrow, R.id.iv_rule, R.id.iv_curr_day})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_year_month_time:
                showDatePicker();
                break;
            // Reached through the toolbar's right click listener set in initListener, not through
            // @OnClick.
            case R.id.rightText:
                go2Next(LatelyCourseActivity.class);
                break;
            case R.id.iv_arrow:

                // Sets the icon here as well, so it changes at once instead of waiting for the
                // layout listener.
                if (mCalendarLayout.isExpand()) {
                    mCalendarLayout.shrink();
                    mIvArrow.setImageResource(R.drawable.calendar_icon_down);
                } else {
                    mCalendarLayout.expand();
                    mIvArrow.setImageResource(R.drawable.calendar_icon_up);
                }

                break;
            case R.id.iv_rule:
                // The rule text comes back through showTitle, which opens the rule dialog.
                presenter.requestTitle();
                break;
            case R.id.iv_curr_day:
                mCalendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running activity reloads everything, since the schedule may have
        // changed elsewhere.
        refreshCalendarAndList(actionLoading, true, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so changes made in the change or make-up screens
        // show up.
        refreshCalendarAndList(actionLoading, true, true);
    }
}
