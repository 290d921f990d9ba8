/*
 * Lists the classes open for one subject and lets a parent pick one, filter by schedule or gender,
 * page through results, and call a teacher. The banner chosen in ClassCenterActivity arrives as a
 * serialized extra and goes to the presenter before the first load. From then on the presenter
 * drives the screen through the view callbacks: list data, filters, footer and empty-state
 * changes, and dialogs. Tapping a row toggles it in the presenter, and the confirm button calls
 * openSelectedClass. openClassDetail shows a confirmation dialog whose positive button calls
 * selectClass. A successful choice opens ClassFilterSuccessActivity, and a subject that is already
 * done returns to ClassCenterActivity.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.di.component.ClassFilterComponent;
import com.cyvozo.children.parents.am.o.e.contract.ClassListContract;
import com.cyvozo.children.parents.am.o.e.presenter.ClassListPresenterImpl;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.window.ClassFilterLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import java.util.List;

import javax.inject.Inject;

public class ClassFilterActivity extends BaseMvpLceActivity<CommonRefreshLayout, List<ClassBean>, ClassListContract.ClassListView, ClassListPresenterImpl> implements ClassListContract.ClassListView {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(com.airclass.children.parents.am.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;
    @BindView(com.airclass.children.parents.am.R.id.bottomLayout)
    FrameLayout bottomLayout;
    @BindView(R.id.classFilterLayout)
    ClassFilterLayout classFilterLayout;
    @BindView(R.id.classFilterConfirm)
    TextView classFilterConfirm;
    /**
     * Both are built in initViews from standalone layouts rather than bound. showEmptyState
     * switches the text of emptyHintView.
     */
    TextView emptyHintView;
    View footerView;

    /**
     * Supplied by the component built in initInjector, and used by initViews and setData.
     */
    @Inject
    ClassFilterAdapter classFilterAdapter;

    /**
     * Each dialog is created on first use and reused. Its content or title is reset each time it
     * is shown.
     */
    private CustomDialog confirmDialog;
    private CustomDialog fullDialog;
    private CustomDialog conflictDialog;
    private CustomDialog callDialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_choose;
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Expects the UnSelectedBannersBean that ClassCenterActivity.showBanner stores under
            // this key. Without it the presenter gets no banner, but loadData still runs.
            ClassCenterBean.UnSelectedBannersBean bannersBean = (ClassCenterBean.UnSelectedBannersBean) extras.getSerializable("unSelectedBean");
            if (bannersBean != null) {
                presenter.setBanner(bannersBean);
            }
        }
        loadData(false);
    }

    @Override
    public void initInjector() {
        ClassFilterComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshlayout -> onPullRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onLoadMore(refreshlayout));
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.initRecyclerView(this,recyclerView,false,classFilterAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_class_filter_empty, null);
        emptyHintView = emptyView.findViewById(R.id.classFilterSuccess);
        emptyHintView.setText(getString(R.string.class_teacher_filter_empty));
        TextView contactTeacher = emptyView.findViewById(R.id.contactTeacher);
        contactTeacher.setOnClickListener(v -> onContactTeacherClick(v));
        // The adapter shows this view while its list is empty, so the contact link stays reachable
        // when no class is listed.
        classFilterAdapter.setEmptyView(emptyView);

        // Kept in a field so setLoadMoreEnabled can add and remove the same instance.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_class_filter_footer, null);
        footerView.setOnClickListener(v->onFooterContactClick(v));
        classFilterAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onPullRefresh(RefreshLayout layout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout layout) {
        presenter.loadMore(true);
    }

    private void onContactTeacherClick(View v) {
        // Uses the same event and presenter call as the footer link, so both entry points are
        // counted together.
        AnalyticsUtils.onEvent(this,"xuanban_lianxilaoshi");
        presenter.contactTeacher();
    }

    private void onFooterContactClick(View v) {
        AnalyticsUtils.onEvent(this,"xuanban_lianxilaoshi");
        presenter.contactTeacher();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        AnalyticsUtils.onEvent(this, "xuanban_queren");
        // Only the position is sent; the presenter tracks which class is chosen.
        presenter.toggleClass(position);
    }

    @Override
    public void showEmptyState(int visibility) {
        if (classFilterLayout.getVisibility() != visibility) {
            classFilterLayout.setVisibility(visibility);
        }
        // INVISIBLE gets one message. Any other value, VISIBLE or GONE, gets the filter-empty
        // message that initViews also sets.
        if (visibility == View.INVISIBLE) {
            emptyHintView.setText(getString(R.string.class_teacher_empty));
        } else {
            emptyHintView.setText(getString(R.string.class_teacher_filter_empty));
        }

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The refreshing flag drives the confirm button's selected state, not a spinner.
        classFilterConfirm.setSelected(refreshing);
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void openClassDetail(ClassBean classBean) {
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(this, getString(R.string.class_dialog_confirm), null, getString(R.string.confirm_choose), getString(R.string.cancel));
        }
        // A fresh content view is inflated on every call, so text from an earlier class never
        // carries over.
        View confirmContent = LayoutInflater.from(this).inflate(R.layout.layout_class_choose_confirm, null);
        confirmDialog.setContentLayout(confirmContent);
        TextView time = confirmContent.findViewById(R.id.classTimeContainer);
        TextView recentLesTime = confirmContent.findViewById(R.id.latestCourseTime);
        String schedule = classBean.getSchedule();
        // Commas become line breaks, so "Mon 9:00,Wed 9:00" shows on two lines. An empty or null
        // schedule is set unchanged.
        if (!TextUtils.isEmpty(schedule)){
            schedule = schedule.replace(",","\n");
        }
        time.setText(schedule);
        recentLesTime.setText(classBean.getRecentLesTime());
        confirmDialog.setBtnPositiveListener(v->onConfirmClick(v));
        confirmDialog.show();
    }

    private void onConfirmClick(View v) {
        presenter.selectClass();
        confirmDialog.dismiss();
    }

    @Override
    public void showPlanExpired(String msg) {
        if (conflictDialog == null) {
            // This dialog has only a positive button, and its body text changes on each call.
            conflictDialog = new CustomDialog(this, getString(R.string.class_time_conflict), null, getString(R.string.txt_got_it), null);
        }
        View conflictContent = LayoutInflater.from(this).inflate(R.layout.layout_class_choose_conflict, null);
        conflictDialog.setContentLayout(conflictContent);
        TextView conflictContentTxt = conflictContent.findViewById(R.id.conflictContent);
        conflictContentTxt.setText(msg);
        conflictDialog.setBtnPositiveListener(v -> onConflictDismissClick(v));
        conflictDialog.show();
    }

    private void onConflictDismissClick(View v) {
        conflictDialog.dismiss();
    }

    @Override
    public void showNotEnrolled(String subjectCode) {
        toast("抱歉，当前科目已完成选班");
        Bundle bundle=new Bundle();
        // Stored as a Serializable String, which Bundle.getString still returns.
        // ClassCenterActivity then runs its single-subject check with it from initData or
        // onNewIntent.
        bundle.putSerializable("subjectCode",subjectCode);
        go2Next(ClassCenterActivity.class,NavigationMode.JUST_FINISH.setBundle(bundle));
    }

    @Override
    public void onClassSelected(ClassBean classBean, int isFrom) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("classBean",classBean);
        bundle.putInt("isFrom",isFrom);
        go2Next(ClassFilterSuccessActivity.class,NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void showError(String msg) {
        // Unlike the other dialogs, the message replaces the title it was created with.
        if (fullDialog == null) {
            fullDialog = new CustomDialog(this,getString(R.string.class_full_dialog),null,getString(R.string.txt_got_it),null);
        }
        fullDialog.setTitle(msg);
        fullDialog.show();
    }

    @Override
    public void showFilters(List<ClassFilterBean> classFilterBeans) {
        classFilterLayout.setDateDatas(classFilterBeans);
        // The listener is replaced each time filters arrive, and both callbacks forward the choice
        // to the presenter.
        classFilterLayout.setOnConfirmActionListener(new ClassFilterLayout.FilterConfirmListener() {
            @Override
            public void onDateSelected(String date, String time) {
                presenter.filterBySchedule(date,time);
            }

            @Override
            public void onGenderSelected(int gender) {
                presenter.filterByGender(gender);
            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.refresh(pullToRefresh);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setLeftText(title);
    }

    @Override
    public void showContent() {
        // Both refresh and load-more animations are ended, so neither keeps spinning, whichever
        // one started the load.
        super.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e,pullToRefresh);
        // Both animations are ended here as well, so a failed pull or page load does not leave a
        // spinner running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled){
            // The footer's contact link is shown when enabled is true and removed when it is
            // false.
            classFilterAdapter.setFooterView(footerView);
        }else {
            classFilterAdapter.removeFooterView(footerView);
        }
    }

    @Override
    public void setData(List<ClassBean> classBeans) {
        classFilterAdapter.setNewData(classBeans);
        // The bottom bar with the confirm button appears only when at least one class is listed.
        // The list is set first, so the list and the bar change together. classBeans must not be
        // null, because size() is called on it.
        if (classBeans.size()>0){
            if (bottomLayout.getVisibility() != View.VISIBLE){
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if (bottomLayout.getVisibility() != View.GONE){
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.classFilterConfirm)
    public void onViewClicked() {
        presenter.openSelectedClass();
    }

    @Override
    public void showCallDialog(String title) {
        if (callDialog == null) {
            callDialog = new CustomDialog(this);
            callDialog.setHideCancelButton(false);
            callDialog.setPositiveBtnText("呼叫");
            callDialog.setCancelBtnText("取消");
        }
        callDialog.setTitle(title);
        // The title string is also the number dialled, so the presenter passes a phone number as
        // the title. The listener is rebound on each call to capture the current number.
        callDialog.setBtnPositiveListener(view -> dialPhone(title, view));
        callDialog.show();
    }

    private void dialPhone(String phone, View view) {
        callDialog.dismiss();
        // An exception from startActivity, such as ActivityNotFoundException when no app handles
        // ACTION_DIAL, is swallowed and nothing is dialled.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
