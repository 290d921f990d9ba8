package com.cyvozo.children.parents.am.modules.main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.NewsSingleAdapter;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.di.component.NewsSingleFragmentComponent;
import com.cyvozo.children.parents.am.modules.main.contract.NewsContract;
import com.cyvozo.children.parents.am.home.presenter.NewsListPresenter;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Each bean's id is a string parsed to an int, so a non-numeric id throws NumberFormatException.
 */
public class NewsSingleFragment extends BaseMvpLceFragment<CommonRefreshLayout, List<NewsSingleBean>, NewsContract.NewsView, NewsListPresenter> implements NewsContract.NewsView {

    /**
     * The key must stay equal to the "NEWS_TYPE" literal that newInstance writes.
     */
    public static final String EXTRA_NEWS_TYPE = "NEWS_TYPE";

    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    NewsSingleAdapter adapter;

    private int newsType;
    /**
     * Captured once in initData, so it does not change after a later login unless initData runs
     * again.
     */
    private boolean isLoggedIn;

    private LoginListener loginListener;

    private void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down calls presenter.loadNews(true) directly, which is the same request as
        // loadData(true).
        presenter.loadNews(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more calls a different presenter method, refreshNews(true).
        presenter.refreshNews(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is passed; the presenter works out the item, and showNews is the view
        // callback that receives the chosen bean.
        presenter.loadMoreNews(position);
    }

    public static NewsSingleFragment newInstance(int newsType) {
        Bundle bundle = new Bundle();
        bundle.putInt("NEWS_TYPE", newsType);
        NewsSingleFragment fragment = new NewsSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openWebPage(String url, String title) {
        // A null or empty link does nothing, so tapping it opens no page.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", url);
            bundle.putString("linkTitle", title);
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        }
    }

    @Override
    public void showNews(NewsSingleBean bean) {
        if (isLoggedIn) {
            // For example, type 5 and id 40 log "list_log_5_40" when logged in and
            // "list_nlog_zixun_5_40" when not.
            AnalyticsUtils.onEvent(getContext(), "list_log_"+newsType +"_"+bean.getId());
        } else {
            AnalyticsUtils.onEvent(getContext(), "list_nlog_zixun_"+newsType +"_"+bean.getId());
        }
        if (bean.isLocked()) {
            if (loginListener != null) {
                // If no listener is set, tapping a locked item only records the analytics event.
                loginListener.onLoginRequired(newsType, bean.getId());
            }
        } else {
            openWebPage(bean.getLinkUrl(), null);
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadNews(pullToRefresh);
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideActionLoading() {
        ((BaseActivity)activity).hideActionLoading();
    }

    @Override
    public void initData() {
        // Without arguments, newsType stays 0 and the presenter is not told the type, but loadNews
        // still runs.
        if (getArguments() != null) {
            newsType = getArguments().getInt(EXTRA_NEWS_TYPE);
            presenter.onNewsClicked(newsType);
        }
        isLoggedIn = UserInfoHelper.isLoggedIn();
        presenter.loadNews(false);
    }

    @Override
    public void initInjector() {
        NewsSingleFragmentComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .injectNewsSingleFragment(this);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_news_single;
    }

    @Override
    public void initViews() {
        CommonEmptyView emptyView = new CommonEmptyView(context, getString(com.cyvozo.children.parents.aidl.R.string.no_cotent), com.cyvozo.children.parents.aidl.R.drawable.pic_class_nothing_x);
        // The empty view is attached before the adapter is set on the list, so an empty first
        // result shows it.
        adapter.setEmptyView(emptyView);
        RecyclerViewHelper.setupRecyclerView(context, recyclerView, adapter);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        super.showError(throwable, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showContent() {
        super.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setData(List<NewsSingleBean> data) {
        // replaceData swaps in the whole new list rather than appending to the current one.
        adapter.replaceData(data);
    }

    @Override
    public void showActionLoading() {
        ((BaseActivity)activity).showActionLoading();
    }

    @Override
    public void toast(String msg) {
        ((BaseActivity)activity).toast(msg);
    }

    public interface LoginListener {
        /**
         * NewsActivity implements this through onNewsLocked and uses it to open its login dialog.
         */
        void onLoginRequired(int newsType, int id);
    }
}
