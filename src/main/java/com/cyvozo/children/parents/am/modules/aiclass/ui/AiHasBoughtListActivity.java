/*
 * Shows course items in a RecyclerView with pull-to-refresh. Dagger injects the adapter, initData
 * starts a first load with false, and each pull calls loadData(true), so every load goes through
 * the presenter's loadCourseList. The adapter gets the courseItems list once in initViews, and
 * setData refills that same list in place and then notifies the adapter. Both showContent and
 * showError end the refresh indicator.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.component.AiHasBoughtListComponent;
import com.cyvozo.children.parents.am.di.module.AiHasBoughtModule;
import com.cyvozo.children.parents.aiclass.contract.CourseListContract;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCourseListPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists bought courses. The presenter loads them and hands the result back through
 * setData.
 */
public class AiHasBoughtListActivity extends BaseMvpLceActivity<ViewGroup, List<AiHasCourseBean.AiCourseItem>,
        CourseListContract.CourseListView, AiCourseListPresenter> implements CourseListContract.CourseListView {

    /**
     * Null until initInjector runs, yet initListener and initViews both dereference it.
     */
    @Inject
    AiHasBoughtVAdapter adapter;
    @BindView(org.cocos2d.demo.R.id.contentView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;

    /**
     * Handed to the adapter in initViews. setData clears and refills this list rather than
     * assigning a new one.
     */
    List<AiHasCourseBean.AiCourseItem> courseItems = new ArrayList<>();


    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_ai_has_bought_list;
    }

    @Override
    public void initData() {
        // The first load passes false, marking it as not a pull-to-refresh.
        loadData(false);
    }

    @Override
    public void initInjector() {
        AiHasBoughtListComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .aiHasBoughtListModule(new AiHasBoughtModule())
                .build()
                .inject(this);

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Each pull on the refresh layout goes through onRefresh to loadData(true).
        mCommonRefreshLayout.setOnRefreshListener(AiHasBoughtListActivity.this::onRefresh);
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupRecyclerView(this, recyclerView, adapter);
        // The list starts empty, so nothing is shown until setData fills it.
        adapter.setNewData(courseItems);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadCourseList(pullToRefresh);
    }

    @Override
    public void setData(List<AiHasCourseBean.AiCourseItem> list) {
        // Clearing first makes each result replace the shown items instead of adding to them. For
        // example, a refresh that returns 3 items after 5 were shown leaves 3.
        courseItems.clear();
        // A null result counts as an empty list, so the screen empties instead of addAll throwing
        // NullPointerException.
        if (list == null) {
            list = new ArrayList<>();
        }
        courseItems.addAll(list);
        // A full notify is used because any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Runs after the base error handling, so a failed pull also ends the refresh indicator.
        mCommonRefreshLayout.finishRefresh();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Ends the refresh indicator whenever content is shown, whether the load was a pull or
        // not.
        mCommonRefreshLayout.finishRefresh();
    }
}
