/*
 * Shows the recent-lesson list and keeps it current in two ways. The presenter loads lessons into
 * the adapter through loadData and setData, and a main-thread Handler redraws the whole list once
 * a second while it has items. Tapping a lesson card opens the join-class flow with a callback
 * that reloads the list, and pull-to-refresh reloads as well. EventBus results with source 2 show
 * either an energy-fruit overlay or a result dialog.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.aidl.api.bean.AdResult;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.component.DaggerLatelyCourseComponent;
import com.cyvozo.children.parents.am.di.module.FeedbackModule2;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdResultDialog;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitFragment;
import com.cyvozo.children.parents.schedule.presenter.LessonListPresenter;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.course.contract.LessonContract;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;

import kotlin.Unit;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 近期课程activity
 */
public class LatelyCourseActivity extends BaseMvpLceActivity<ViewGroup, List<LessonBean>, LessonContract.LessonView, LessonListPresenter> implements LessonContract.LessonView {

    @BindView(org.cocos2d.demo.R.id.contentView)
    RecyclerView mRecyclerView;
    @Inject
    LatelyCourseAdapter adapter;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;

    private View emptyView;
    private Handler handler;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    // 同一个Runnable实例，保证removeCallbacks能移除已提交的任务
    private final Runnable refreshTask = this::refreshEverySecond;

    /**
     * Returns Unit as null to fit the Kotlin callback chain, and always forces a reload
     * (pullToRefresh true).
     */
    private Unit requestRefresh() {
        loadData(true);
        return null;
    }

    /**
     * The adapter parameter goes unused; the list comes from the injected field. The pos check
     * skips any position outside the current data, e.g. pos 3 when there are 3 items.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (view.getId() == com.cyvozo.children.parents.aidl.R.id.cl_class) {
            List<LessonBean> data = this.adapter.getData();
            if (null != data && pos < data.size()) {
                LessonBean lessonBean = data.get(pos);
                lessonBean.setInDeviceCheck(2);
                // The callback lets the join-class flow call refreshCourseList whenever it invokes
                // it.
                JoinClassFragment.Companion.routingJoinClass(getSupportFragmentManager(), lessonBean, new LatelyCourseRefreshCallback(this));
            }
        }
    }

    private void onRefreshTriggered(RefreshLayout refreshlayout) {
        loadData(true);
    }

    /**
     * Runs when the result dialog closes and shows the fruit text only if the result says to show
     * it.
     */
    private void onFruitDialogDismissed(AdResult it, DialogInterface dialog) {
        if (it.getShowFruit()) {
            toast(it.getFruitContent());
        }
    }

    /**
     * Redraws every row, then reposts itself after 1000 ms on the handler created in initViews.
     * Removing refreshTask before posting keeps at most one tick pending, so calls from onStart,
     * onResume and setData never stack up. With no items, or before the views and adapter exist,
     * nothing is posted and the tick chain stops until the next call.
     */
    public void refreshEverySecond() {
        if (mRecyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * Public entry point for LatelyCourseRefreshCallback; it does the same forced reload as
     * pull-to-refresh.
     */
    public Unit refreshCourseList() {
        requestRefresh();
        return null;
    }

    // 加载列表数据
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadLessons(pullToRefresh);
    }

    @Override
    public void initData() {
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_lately_course;
    }

    @Override
    public void initInjector() {
        DaggerLatelyCourseComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .latelyCourseModule(new FeedbackModule2())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        mCommonRefreshLayout.setOnRefreshListener(it -> onRefreshTriggered(it));
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }


    @Override
    public void initViews() {
        // The handler must exist before refreshEverySecond runs, because that method posts to it
        // directly.
        handler = new Handler();
        mRecyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView to get its layout params but not attached (false). The
        // adapter shows it while the list is empty.
        emptyView = LayoutInflater.from(this).inflate(com.cyvozo.children.parents.aidl.R.layout.layout_lately_course_no, mRecyclerView, false);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        mCommonRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks before teardown, so no redraw runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the one-second ticks while the page is hidden; onResume starts them again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshEverySecond();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDetectResult(AdResult it) {
        // Only source 2 is handled, and nothing is shown once the activity is finishing. Example:
        // resultOk with fruitCount 3 adds the energy-fruit fragment and returns. resultOk with
        // fruitCount 0, or a failed result, shows AdResultDialog instead.
        if (2 == it.getSource() && !isFinishing()) {
            if (it.getResultOk()) {
                if (it.getFruitCount() > 0) {
                    EnergyFruitBean energyFruitBean = new EnergyFruitBean(5, 0, 0, it.getFruitCount());
                    EnergyFruitFragment.Companion.addEnergyFruitFragment(this, org.cocos2d.demo.R.id.contentLayout, energyFruitBean);
                    return;
                }
            }

            Dialog dialog = new AdResultDialog(this, it.getResultOk());
            dialog.setOnDismissListener((dl) -> {
                onFruitDialogDismissed(it, dl);
            });
            dialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts ticks for any list already shown, then loads without the pull-to-refresh flag.
        refreshEverySecond();
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Ends the pull-to-refresh animation on success, as showError does on failure.
        mCommonRefreshLayout.finishRefresh();
    }

    @Override
    public void setData(List<LessonBean> data) {
        this.adapter.setNewData(data);
        // New data restarts the tick chain, which had stopped if the list was empty before.
        refreshEverySecond();
    }
}
