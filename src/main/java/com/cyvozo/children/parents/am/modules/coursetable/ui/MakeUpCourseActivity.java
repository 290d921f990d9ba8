/*
 * Lets the user pick a make-up lesson to replace a course card, which is read from a sticky
 * EventBus event. initData loads that card into currentCourse, fills the header and asks the
 * presenter for candidate lessons; these arrive through setData and showContent. The filter dialog
 * can replace the list through onFilterConfirmed. Tapping an item toggles the selection and
 * enables submit; submit opens a confirm dialog whose positive button sends the swap request.
 * showFilterSwapResult then either moves to the success screen with both lessons in a Bundle or
 * shows a failure dialog.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.component.MakeUpCourseActivityComponentImpl;
import com.cyvozo.children.parents.am.di.module.ProvidesModule4;
import com.cyvozo.children.parents.course.contract.FilterListContract;
import com.cyvozo.children.parents.schedule.presenter.CachedCourseFilterPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.dialog.ChangeCourseDialog;
import com.cyvozo.children.parents.am.widget.dialog.ChangeLessonFilterDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 补课列表页面
 */
public class MakeUpCourseActivity extends BaseMvpLceActivity<ViewGroup, List<FilterCourseInfo>, FilterListContract.FilterListView,
        CachedCourseFilterPresenter> implements FilterListContract.FilterListView, ChangeLessonFilterDialog.OnFilterListener {

    @BindView(com.cyvozo.children.parents.aidl.R.id.textViewSubjectTag)
    TextView textViewSubjectTag;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_lore)
    TextView tvCourseLore;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_teacher)
    TextView tvTeacher;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_time)
    TextView tvTime;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.cyvozo.children.parents.aidl.R.id.clCourseDetail)
    View clCourseDetail;

    @BindView(com.cyvozo.children.parents.aidl.R.id.cl_filter)
    View clFilter;

    @BindView(R.id.appBarLayout)
    View appBarLayout;

    // 数据适配器
    @Inject
    MakeUpCourseAdapter adapter;

    // 当前原始课程
    private CourseScheduleCardsBean currentCourse;
    // 当前选中的补课课程
    private FilterCourseInfo selectedCourse;

    // 课程筛选dialog
    private ChangeLessonFilterDialog filterDialog;

    /**
     * Created on the first submit and reused; its positive listener is set again each time.
     */
    private ChangeCourseDialog changeCourseDialog;

    /**
     * Created on the first failed swap and reused, with its cancel button hidden.
     */
    private CustomDialog swapFailDialog;

    // 选中补课课程并更新提交按钮状态
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.toggleSelection(position);
        // Submit is enabled only while the adapter reports a position other than -1.
        mTvSubmit.setEnabled(this.adapter.getSelectedPosition() != -1);
    }
    // 变更课程确认
    private void onConfirmChange(View it) {
        // Relies on selectedCourse and currentCourse as set by showChangeCourseDialog, which shows
        // this dialog only when both are non-null.
        changeCourseDialog.dismiss();
        AnalyticsUtils.onEventWithLesson(this, "kebiao_buke_queren", selectedCourse.getLessonId(), "");
        // 发起请求课程变更
        presenter.requestSwapFilter(selectedCourse.getLessonId(), currentCourse.getCourseId());
    }

    // 绑定卡片到页面
    public void bindCourseInfo() {
        // 获取需要显示的Card信息
        currentCourse = EventBusUtils.getStickyEvent(CourseScheduleCardsBean.class);
        if(currentCourse != null) {
            // 显示科目角标
            textViewSubjectTag.setText(currentCourse.getIconWord());
            GradientDrawable bg = (GradientDrawable) textViewSubjectTag.getBackground();
            // Color.parseColor throws on an unparsable or missing color string. The catch keeps
            // the tag's existing background color.
            try{
                bg.setColor(Color.parseColor(currentCourse.getIconColor()));
            }catch (Exception e){
                //nothing
            }
            // 显示课程标题
            tvTitle.setText(currentCourse.getSubjectName());
            // 显示描述标题
            tvCourseLore.setVisibility(TextUtils.isEmpty(currentCourse.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
            // Text is set only when there is a knowledge point, so the hidden view keeps whatever
            // text it had.
            if (!TextUtils.isEmpty(currentCourse.getKnowledgePoint())) {
                tvCourseLore.setText(String.format("课程知识：%s", currentCourse.getKnowledgePoint()));
            }
            // 显示老师信息
            tvTeacher.setText(String.format("上课老师：%s", currentCourse.getTeacherName()));
            // 更新当前老师名字
            adapter.setOldTeacherName(currentCourse.getTeacherName());
            // 设置上课时间
            tvTime.setText(String.format("上课时间：%s",
                    DateUtils.formatTimeRange(currentCourse.getStartTime(), currentCourse.getEndTime())));
        }
    }

    // 展示课程筛选
    public void showFilterDialog() {
        // 判断是否有可选课程
        Map<Long, List<FilterCourseInfo>> coursesByDate = presenter.getFilterCourses();
        // While the presenter has no candidate lessons, the filter click does nothing.
        if(coursesByDate == null || coursesByDate.size() <= 0) {
            return ;
        }
        // One dialog instance is kept. Its listener and data are set again before each show, so it
        // reflects the presenter's current map.
        if(filterDialog == null) {
            filterDialog = new ChangeLessonFilterDialog();
        }
        filterDialog.setFilterListener(this);
        filterDialog.setCoursesByDate(coursesByDate);

        // 避免重复显示筛选dialog
        if(getSupportFragmentManager().findFragmentByTag("changeLessonFilterDialog") == null) {
            filterDialog.show(getSupportFragmentManager(), "changeLessonFilterDialog");
        }
    }

    // 展示课程替换确认页面
    public void showChangeCourseDialog() {
        // 获取当前的选项
        selectedCourse = adapter.getSelectedCourse();
        // 补课或换课的标志位
        if (null != currentCourse) currentCourse.setMakeUpCourseFlag(true);

        // With no selected item or no course card the click does nothing, although the flag above
        // is still set on an existing card.
        if(null != selectedCourse && null != currentCourse) {
            if(changeCourseDialog == null) {
                changeCourseDialog = new ChangeCourseDialog(this);
            }
            // 设置课程点击
            changeCourseDialog.setPositiveListener(this::onConfirmChange);
            changeCourseDialog.bindCoursesWithPadding(currentCourse, selectedCourse, true);
            changeCourseDialog.show();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Without a course card from the sticky event no request is sent, and the list stays on
        // its empty view.
        if(null != currentCourse)
            presenter.loadFilters(pullToRefresh, currentCourse.getCourseId(), currentCourse.getLevel(), currentCourse.getSubjectName());
    }

    @Override
    public void onFilterConfirmed(List<FilterCourseInfo> filterCourses) {
        // A null or empty filter result is ignored and the current list stays. Otherwise the
        // selection is reset with -1, the value onItemSelected treats as no selection, before the
        // new list is shown.
        if(null != filterCourses && filterCourses.size() > 0) {
            adapter.toggleSelection(-1);
            adapter.setNewData(filterCourses);
        }
    }

    @Override
    public void initData() {
        // Order matters: bindCourseInfo sets currentCourse, and loadData needs it to send a
        // request.
        bindCourseInfo();
        loadData(false);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_make_up_course;
    }

    @Override
    public void initInjector() {
        MakeUpCourseActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .makeUpCourseModule(new ProvidesModule4())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.initRecyclerView(this, mRecyclerView, false, adapter);
        // Inflated without a parent and handed to the adapter, which shows it while the list has
        // no items.
        View emptyView = View.inflate(this, com.cyvozo.children.parents.aidl.R.layout.layout_coursetable_empty, null);
        TextView tv = emptyView.findViewById(com.cyvozo.children.parents.aidl.R.id.textViewDesc);
        tv.setText("没有符合条件的补课日期哦");
        adapter.setEmptyView(emptyView);
    }

    @OnClick({com.cyvozo.children.parents.aidl.R.id.btn_filter, com.cyvozo.children.parents.aidl.R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case com.cyvozo.children.parents.aidl.R.id.btn_filter:
                // Analytics is recorded only when there is a course card, but the filter dialog is
                // tried either way.
                if(null != currentCourse) {
                    AnalyticsUtils.onEventWithLesson(this, "kebiao_buke_shaixuan", currentCourse.getCourseId(), "");
                }
                // 展示课程筛选
                showFilterDialog();
                break;
            case com.cyvozo.children.parents.aidl.R.id.tv_submit:
                // 选择完成，进行课程交互反馈
                showChangeCourseDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs still tied to this activity's window during teardown.
        if(swapFailDialog != null) {
            swapFailDialog.dismiss();
            swapFailDialog = null;
        }
        if(changeCourseDialog != null) {
            changeCourseDialog.dismiss();
            changeCourseDialog = null;
        }
        System.gc();
    }

    @Override
    public void showFilterSwapResult(CourseTableActionBean result) {
        // Code 0 means the swap succeeded. Any other code puts the result's message in the failure
        // dialog.
        if (result.getCode() == 0) {
            // 交换成功
            Bundle bundle = new Bundle();
            // Both lessons are passed as Serializable entries under these two keys.
            bundle.putSerializable("oldCourseTabInfo", currentCourse);
            bundle.putSerializable("newCourseTabInfo", selectedCourse);
            go2Next(ChangeWithMakeUpCourseSuccessActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
        } else {
            // 交换失败，提示用户
            if (null == swapFailDialog) {
                swapFailDialog = new CustomDialog(this);
                swapFailDialog.setHideCancelButton(true);
            }
            // The message is styled by CourseTableListActivity.highlightBracketText before it
            // becomes the title.
            swapFailDialog.setTitle(CourseTableListActivity.highlightBracketText(result.getMessage()));
            swapFailDialog.show();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        Map<Long, List<FilterCourseInfo>> filterCourses = presenter.getFilterCourses();
        // Whenever there are candidate lessons the normal collapsing layout is kept; the code
        // below runs only for an empty result.
        if (filterCourses.size() > 0) {
            return;
        }
        mTvSubmit.setVisibility(View.GONE);
        // The filter bar is INVISIBLE rather than GONE, so it still takes up space in the app bar.
        clFilter.setVisibility(View.INVISIBLE);
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams();
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) clCourseDetail.getLayoutParams();
        // Removing the scrolling behavior and the scroll flags keeps the header fixed instead of
        // collapsing with the list.
        params.setBehavior(null);
        layoutParams.setScrollFlags(0);
        // The app bar's height is known only after layout, so a listener sets the list's top
        // margin then. Example: a 600 px app bar with a 120 px filter bar gives a 480 px margin.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the margin is applied once and not on every later
                // layout.
                appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                params.setMargins(0, appBarLayout.getHeight() - clFilter.getMeasuredHeight(), 0, 0);
                mRecyclerView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void setData(List<FilterCourseInfo> data) {
        // A null or empty list leaves the adapter's current data in place.
        if (data == null || data.size() <= 0) return;
        adapter.setNewData(data);
    }
}
