/*
 * Shows one pageable list of course detail entries, driven by a presenter that fetches them.
 * newInstance stores inputType, tabType and the unit flag in the arguments. initData hands these
 * to the presenter and adapter and starts the first refresh. Pull-to-refresh and load-more
 * gestures call the presenter, and results come back through setData, showContent or showError,
 * the last two stopping the refresh layout's animations. Loading dialogs and toasts are forwarded
 * to the host activity.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.di.component.CourseExplicitComponent2;
import com.cyvozo.children.parents.am.contract3.CourseExplicitContract;
import com.cyvozo.children.parents.am.presenter2.CourseExplicitListPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;

import java.util.List;

import javax.inject.Inject;

public class CourseExplicitFragment extends BaseMvpLceFragment<CommonRefreshLayout, List<CourseExplicitBean>, CourseExplicitContract.View2, CourseExplicitListPresenter> implements CourseExplicitContract.View2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Supplied by the injector built in initInjector.
     */
    @Inject
    CourseExplicitAdapter adapter;

    @Override
    public void initViews() {
        // The adapter shows this view when its data list is empty, with the no-course text and
        // picture.
        CommonEmptyView view = new CommonEmptyView(context, getString(com.cyvozo.children.parents.aidl.R.string.no_course_des), com.cyvozo.children.parents.aidl.R.drawable.pic_qrcode_nothing);
        adapter.setEmptyView(view);
        RecyclerViewHelper.setupRecyclerView(context, recyclerView, adapter);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Without arguments the presenter and adapter keep their own defaults, but the first
        // refresh still runs.
        if (getArguments() != null) {
            // A missing tabType or inputType key reads as 0, while a missing unit flag reads as
            // true.
            int tabType = getArguments().getInt("tabType");
            boolean unit = getArguments().getBoolean("unit", true);
            presenter.setInputType(getArguments().getInt("inputType"));
            presenter.setTabType(tabType);
            adapter.setCountByLesson(unit);
        }
        // The first load passes false, while user-triggered refreshes pass true.
        presenter.refresh(false);
    }

    @Override
    public void initInjector() {
        CourseExplicitComponent2.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_course_explicit;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more always passes true.
        presenter.loadMore(true);
    }


    @Override
    public void loadData(boolean isNeedLoadMore) {
        presenter.refresh(isNeedLoadMore);
    }

    /**
     * Ends only the load-more animation; the pull-to-refresh one is ended in showContent or
     * showError.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setData(List<CourseExplicitBean> beans) {
        // Replaces the adapter's whole list with the given beans rather than appending.
        adapter.replaceData(beans);
    }

    /**
     * Forwards to the host activity; the cast requires the host to be a CourseExplicitActivity,
     * otherwise it throws ClassCastException.
     */
    @Override
    public void showActionLoading() {
        ((CourseExplicitActivity) activity).showActionLoading();
    }

    @Override
    public void hideActionLoading() {
        ((CourseExplicitActivity) activity).hideActionLoading();
    }

    @Override
    public void toast(String str) {
        ((CourseExplicitActivity) activity).toast(str);
    }

    @Override
    public void showError(Throwable e, boolean isLoadMore) {
        // Base handling runs first, then both animations are stopped so a failed refresh or
        // load-more leaves no spinner running.
        super.showError(e, isLoadMore);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showContent() {
        super.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Arguments are stored under the keys initData reads, so renaming a key here needs the same
     * change there; countByLesson is stored as "unit".
     */
    public static CourseExplicitFragment newInstance(int inputType, boolean countByLesson, int tabType) {
        CourseExplicitFragment fragment = new CourseExplicitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putInt("tabType", tabType);
        bundle.putBoolean("unit", countByLesson);
        fragment.setArguments(bundle);
        return fragment;
    }
}
