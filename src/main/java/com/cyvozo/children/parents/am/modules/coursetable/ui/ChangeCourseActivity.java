/*
 * Lets a parent swap the current lesson for another one. initData reads the current course from a
 * sticky EventBus event, shows its details and asks the presenter for the swappable courses, which
 * arrive in setData as a map that is flattened into the adapter. Tapping an item selects it and
 * enables submit; submit opens a confirm dialog whose positive button sends the change request,
 * and onFilterAction then either opens the success page or shows the server message. A filter
 * dialog built from the same map can narrow the list through onFilterConfirmed.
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
import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.component.ChangeCourseActivityComponent;
import com.cyvozo.children.parents.am.di.module.ContractModule;
import com.cyvozo.children.parents.course.contract.CourseFilterContract;
import com.cyvozo.children.parents.schedule.presenter.CourseFilterPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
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

public class ChangeCourseActivity extends BaseMvpLceActivity<ViewGroup, Map<Long,List<FilterCourseInfo>>, CourseFilterContract.FilterCallback, CourseFilterPresenter> implements CourseFilterContract.FilterCallback, ChangeLessonFilterDialog.OnFilterListener {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(com.cyvozo.children.parents.aidl.R.id.textViewSubjectTag)
    TextView tvIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_lore)
    TextView tvCourseLore;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_teacher)
    TextView tvTeacher;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_course_time)
    TextView tvTime;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_submit)
    TextView btnSubmit;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.cyvozo.children.parents.aidl.R.id.clCourseDetail)
    View clCourseDetail;
    @BindView(R.id.appBarLayout)
    View appBarLayout;
    @BindView(com.cyvozo.children.parents.aidl.R.id.cl_filter)
    ViewGroup mFilterViewGroup;

    @Inject
    ChangeCourseAdapter adapter;

    //课程筛选Dialog
    private ChangeLessonFilterDialog filterDialog;
    //换课Dialog
    private ChangeCourseDialog confirmDialog;

    /**
     * Set only by showCurrentCourse. While it is null, loadData sends no request and
     * showConfirmDialog returns early.
     */
    private CourseScheduleCardsBean currentCourse;
    //选中待换的课程
    private FilterCourseInfo selectedCourse;
    //所有可换的课程
    Map<Long, List<FilterCourseInfo>> courseMap;
    //初始显示的所有补课
    List<FilterCourseInfo> initialCourses;

    public void showCurrentCourse() {

        // The course arrives as a sticky EventBus event posted earlier, not through the intent; if
        // there is none, the screen shows no course details.
        currentCourse = EventBusUtils.getStickyEvent(CourseScheduleCardsBean.class);
        if (currentCourse == null) return;

        // The subject tag is tinted with the course's colour string. A background that is not a
        // GradientDrawable, or a string that Color.parseColor rejects, is swallowed and leaves the
        // tag's original colour.
        try {
            GradientDrawable gd = (GradientDrawable) tvIcon.getBackground();
            gd.setColor(Color.parseColor(currentCourse.getIconColor()));
        } catch (Exception ignored) {
        }
        tvIcon.setText(currentCourse.getIconWord());

        tvTitle.setText(currentCourse.getSubjectName());

        // Hidden for a null or empty knowledge point, so the label never shows without content.
        tvCourseLore.setVisibility(TextUtils.isEmpty(currentCourse.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(currentCourse.getKnowledgePoint()))
            tvCourseLore.setText(String.format("课程知识：%s", currentCourse.getKnowledgePoint()));

        tvTeacher.setText(String.format("上课老师：%s", currentCourse.getTeacherName()));
        adapter.setOldTeacherName(currentCourse.getTeacherName());

        tvTime.setText(String.format("上课时间：%s", DateUtils.formatTimeRange(currentCourse.getStartTime(), currentCourse.getEndTime())));
    }

    @Override
    public void setData(Map<Long, List<FilterCourseInfo>> courseMap) {

        // The map is stored even when it is null or empty, because showContent and
        // showFilterDialog test it to decide whether there is anything to choose. Only a non-empty
        // map replaces the list and sets initialCourses, which onFilterConfirmed restores after an
        // empty filter result.
        this.courseMap = courseMap;
        if (courseMap != null && courseMap.size() > 0) {
            List<FilterCourseInfo> courses = presenter.flattenCourses(courseMap);
            initialCourses = courses;
            adapter.setNewData(courses);
        }
    }

    @OnClick({com.cyvozo.children.parents.aidl.R.id.btn_filter, com.cyvozo.children.parents.aidl.R.id.tv_submit})
    void onClick(View v) {
        switch (v.getId()) {
            case com.cyvozo.children.parents.aidl.R.id.tv_submit:
                showConfirmDialog();
                break;
            case com.cyvozo.children.parents.aidl.R.id.btn_filter:
                if (currentCourse != null)
                    AnalyticsUtils.onEventWithLesson(this, "kebiao_huanke_shaixuan", currentCourse.getCourseId(), "");
                showFilterDialog();
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        this.adapter.setSelectedPosition(i);
        // Submit is enabled only while the adapter reports a selection; -1 means none.
        btnSubmit.setEnabled(this.adapter.getSelectedPosition() != -1);
    }

    public void showConfirmDialog() {

        // Kept in a field because onConfirmChange and onFilterAction read it later, after the
        // dialog has closed.
        selectedCourse = adapter.getSelectedItem();
        if (selectedCourse == null || currentCourse == null) return;
        // The dialog is created once and reused. The listener and both courses are set again on
        // every show, so the dialog always reflects the latest selection.
        if (confirmDialog == null) {
            confirmDialog = new ChangeCourseDialog(this);
        }
        confirmDialog.setPositiveListener(this::onConfirmChange);
        confirmDialog.bindCourses(currentCourse, selectedCourse);
        confirmDialog.show();
    }

    private void onConfirmChange(View v) {
        confirmDialog.dismiss();
        AnalyticsUtils.onEventWithLesson(this, "kebiao_huanke_queren", selectedCourse.getLessonId(), "");
        presenter.showLessonChanged(selectedCourse.getLessonId(), currentCourse.getCourseId());
    }

    public void showFilterDialog() {
        // Nothing opens without courses. The map is handed to the dialog only when the dialog is
        // first built, so a later setData call does not reach an existing dialog.
        if (courseMap != null && courseMap.size() > 0) {
            if (filterDialog == null) {
                filterDialog = new ChangeLessonFilterDialog();
                filterDialog.setFilterListener(this);
                filterDialog.setCoursesByDate(courseMap);
            }
            filterDialog.show(getSupportFragmentManager(), "changeLessonFilterDialog");
        }
    }

    @Override
    public void onFilterAction(CourseTableActionBean responseBean) {
        // Code 0 is treated as success: the success page receives both courses as serializable
        // extras and is opened with NavigationMode.JUST_FINISH. Any other code shows the response
        // message in a dialog with a single button.
        if (responseBean.getCode() == 0) {
            Bundle b = new Bundle();
            b.putSerializable("oldCourseTabInfo", currentCourse);
            b.putSerializable("newCourseTabInfo", selectedCourse);
            go2Next(ChangeWithMakeUpCourseSuccessActivity.class, NavigationMode.JUST_FINISH.setBundle(b));
        } else {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(CourseTableListActivity.highlightBracketText(responseBean.getMessage()));
            dialog.setHideCancelButton(true);
            dialog.setPositiveBtnText("我知道了");
            dialog.show();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // The current course's id, level and subject name are passed as the query; without a
        // current course no request is made.
        if (currentCourse != null)
            presenter.showFilterResult(pullToRefresh, currentCourse.getCourseId(), currentCourse.getLevel(), currentCourse.getSubjectName());
    }

    @Override
    public void onFilterConfirmed(List<FilterCourseInfo> courses) {

        // A non-empty filter result replaces the list and clears the selection. A null or empty
        // result restores the initial list and clears the selection too.
        if (courses != null && courses.size() > 0) {
            adapter.setSelectedPosition(-1);
            adapter.setNewData(courses);
        } else {
            // Before any data has loaded, initialCourses is null, and an empty filter result
            // leaves the list untouched.
            if (initialCourses != null) {
                adapter.setSelectedPosition(-1);
                adapter.setNewData(initialCourses);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (filterDialog != null) {
            if (filterDialog.getDialog() != null && filterDialog.getDialog().isShowing()) filterDialog.dismiss();
            filterDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        System.gc();
    }

    @Override
    public void showContent() {
        super.showContent();
        // When no swappable courses came back, the screen switches to a fixed layout: no submit
        // button, no collapsing header, and the list placed directly below the course detail.
        if (courseMap == null || courseMap.size() == 0) {
            //未获取到可筛选课程，因此不显示提交按钮
            btnSubmit.setVisibility(View.GONE);

            //去掉AppBarLayout的滚动特性
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (mRecyclerView.getLayoutParams());
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) (clCourseDetail.getLayoutParams());
            // Removing the behavior and the scroll flags stops the header from scrolling away, so
            // the margin set below has to position the list instead.
            params.setBehavior(null);
            layoutParams.setScrollFlags(0);

            //更改RecyclerView的顶边距
            appBarLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // INVISIBLE rather than GONE keeps the filter row's measured height,
                            // which the margin subtracts. For example, an app bar of 600 px with a
                            // 120 px filter row gives a top margin of 480 px, so the list sits
                            // over the filter's slot.
                            mFilterViewGroup.setVisibility(View.INVISIBLE);
                            //此步骤是让监听器删除，防止重复监听
                            appBarLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);

                            params.setMargins(0, appBarLayout.getHeight() - mFilterViewGroup.getMeasuredHeight(),
                                    0, 0);
                            mRecyclerView.setLayoutParams(params);
                        }
                    });
        }
    }

    @Override
    public void initInjector() {
        // The component fills the @Inject adapter field, which initViews and initListener then
        // use.
        ChangeCourseActivityComponent.builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .setChangeCourseModule(new ContractModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        toolBar.setLeftText("换课");
        RecyclerViewHelper.initRecyclerView(this, mRecyclerView, true, adapter);
        // Shown by the adapter whenever its list is empty, including before any courses arrive.
        View emptyView = View.inflate(this, com.cyvozo.children.parents.aidl.R.layout.layout_coursetable_empty, null);
        ((TextView) emptyView.findViewById(com.cyvozo.children.parents.aidl.R.id.textViewDesc)).setText("没有符合条件的补课日期哦");
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void initData() {
        // showCurrentCourse must run first, since loadData reads the currentCourse it sets; false
        // marks a first load rather than a pull-to-refresh.
        showCurrentCourse();
        loadData(false);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_make_up_course;
    }
}
