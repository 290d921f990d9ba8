/*
 * Shows a paged list of stage evaluation items with pull-to-refresh and load-more, and opens an
 * item's link in a web page. The presenter fetches pages and calls back into setData,
 * hideActionLoading and showStageItem. page and total decide whether new data replaces or extends
 * the adapter, and whether more can be loaded. Tapping a button on an item records that item's id
 * and position. The next onResume then asks the presenter to reload just that item, so its row can
 * change after the user returns from the web page.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.am.di.component.StageEvaluationComponent;
import com.cyvozo.children.parents.am.di.module.StageEvaluationModule;
import com.cyvozo.children.parents.am.lesson.presenter.StageEvaluationPresenterImpl;
import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import javax.inject.Inject;

/**
 * 阶段性评价
 */
public class StageEvaluationActivity extends BaseMvpLceActivity<ViewGroup, StageEvaluationBean, StageEvaluationContract.StageEvaluationView, StageEvaluationPresenterImpl> implements StageEvaluationContract.StageEvaluationView {

    @BindView(R.id.recycler_view)
    AppVRecyclerView mAppVRecyclerView;

    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout mCommonRefreshLayout;

    /**
     * Set by the injection in initInjector; initListener and initViews both dereference it.
     */
    @Inject
    StageEvaluationAdapterImp adapter;

    /**
     * 1-based page index sent to the presenter. Refresh and the initial load reset it to 1, which
     * also makes setData replace the list rather than append to it.
     */
    private int page = 1;

    /**
     * Item count reported by the last response. Load-more stays possible only while the adapter
     * holds fewer items than this.
     */
    private int total = 0;

    /**
     * Id of the item whose link was last opened; it is paired with pendingPosition for the reload
     * in onResume.
     */
    private long selectedItemId;

    // 待改变状态的item
    private int pendingPosition = -1;

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_stage_evaluation;
    }

    @Override
    public void initInjector() {
        // Builds the component from the application-wide component plus this screen's module, then
        // injects the presenter and adapter into this activity.
        StageEvaluationComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .stageEvaluationModule(new StageEvaluationModule())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        mCommonRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mCommonRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * The adapter parameter is unused; the item is read from the injected adapter at the tapped
     * position. btn_left opens the item's reLink and btn_right its link. Any other child view, or
     * an empty link, leaves link empty, so nothing opens and no pending reload is recorded.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        StageEvaluationBean.Item item = this.adapter.getItem(position);

        String link = null;

        int id = view.getId();
        if (id == com.cyvozo.children.parents.am.R.id.btn_left) {
            link = item.getReLink();
        } else if (id == com.cyvozo.children.parents.am.R.id.btn_right) {
            link = item.getLink();
        }

        if (!TextUtils.isEmpty(link)) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", link);
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
            // Recorded once navigation has started; on return, onResume uses these two values to
            // refresh only this row.
            selectedItemId = item.getId();
            pendingPosition = position;
        }

    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        // Refresh is disabled while the request runs, so a second pull cannot start an overlapping
        // load; hideActionLoading turns it back on.
        mCommonRefreshLayout.setEnableRefresh(false);
        loadData(true);
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Requests the next page only while the adapter holds fewer items than total. With total
        // 25 and 20 items shown, page goes from 1 to 2; with 25 shown, nothing is requested.
        if (adapter.getItemCount() < total) {
            page++;
            mCommonRefreshLayout.setEnableRefresh(false);
            presenter.refreshStageEvaluation(true, page);
        }
    }

    @Override
    public void showStageItem(StageEvaluationBean.Item item, int position) {
        // A null item leaves the row unchanged. position must lie within the adapter's current
        // data for set to succeed.
        if (item != null) {
            adapter.getData().set(position, item);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void initViews() {

        View emptyView = LayoutInflater.from(this).inflate(com.cyvozo.children.parents.am.R.layout.layout_empty_stage_evaluation, mAppVRecyclerView, false);

        mAppVRecyclerView.setAdapter(adapter);

        // Both gestures start disabled; hideActionLoading enables them once the first load
        // finishes.
        mCommonRefreshLayout.setEnableRefresh(false);
        mCommonRefreshLayout.setEnableLoadMore(false);
        mCommonRefreshLayout.setEnableOverScrollBounce(false);
        mCommonRefreshLayout.setEnableOverScrollDrag(false);

        adapter.setEmptyView(emptyView);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.refreshStageEvaluation(pullToRefresh, page);
    }

    @Override
    public void setData(StageEvaluationBean data) {
        if (data != null) {
            total = data.getTotal();
            // Page 1, from the first load or a refresh, replaces the list, and later pages are
            // appended. A null response changes neither the list nor total.
            if(page == 1) {
                adapter.setNewData(data.getList());
            } else {
                adapter.addData(data.getList());
            }
        }
    }

    @Override
    public void hideActionLoading() {
        super.hideActionLoading();
        // Refresh is re-enabled only here, after the request ends. Load-more follows the same
        // count test as onLoadMore: 20 of 25 items keeps it on, and 25 of 25 turns it off.
        if (mCommonRefreshLayout != null) {
            mCommonRefreshLayout.finishRefresh();
            mCommonRefreshLayout.finishLoadMore();
            mCommonRefreshLayout.setEnableRefresh(true);
            mCommonRefreshLayout.setEnableLoadMore(adapter.getItemCount() < total);
        }
    }

    @Override
    public void initData() {
        // Starts from the first page, so setData replaces whatever the adapter holds.
        page = 1;
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // -1 means no link was opened since the last resume. The presenter check skips the reload
        // when no presenter is attached.
        if (pendingPosition != -1 && presenter != null) {
            presenter.loadStageItem(selectedItemId, pendingPosition);
        }

        // Cleared on every resume, so the item is reloaded once per return and not again on later
        // resumes.
        pendingPosition = -1;
    }
}
