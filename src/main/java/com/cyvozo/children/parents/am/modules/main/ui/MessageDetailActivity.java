/*
 * Shows a refreshable list for one message category. Dependency injection supplies the presenter.
 * initViews then reads the intent, tells the presenter the type, and builds an adapter whose row
 * layout and click routing depend on that type. initData starts the first load. Pull-down and
 * load-more gestures go to the presenter, and its results come back through setData, showContent
 * and showError, which also stop the refresh animations. Leaving through the toolbar or the back
 * key can broadcast a home refresh when the screen was opened from a push.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.MessageDetailAdapter;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.di.component.MessageDetailComponent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.modules.main.contract.MessageListContract;
import com.cyvozo.children.parents.am.home.presenter.MessageDetailPresenter;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeManagerActivity;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Lists one message category, chosen by the "type" extra. The same screen serves course messages,
 * course evaluations and system notices; activity notices are handed on to ActivityMessageActivity.
 */
public class MessageDetailActivity extends BaseMvpLceActivity<CommonRefreshLayout, List<MessageDetailBean>, MessageListContract.MessageListView, MessageDetailPresenter> implements MessageListContract.MessageListView {

    /**
     * These are the values expected in the "type" extra; 2 is never listed here and only
     * redirects.
     */
    public static final int TYPE_COURSE_MESSAGE = 0;
    public static final int TYPE_COURSE_EVALUATE = 1;
    public static final int TYPE_ACTIVITY_NOTICE = 2;
    public static final int TYPE_SYSTEM_NOTICE = 3;

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Assigned in initViews by the chosen type; it stays null for activity notices and for any
     * unmatched type.
     */
    MessageDetailAdapter adapter;

    /**
     * Read from the "isFromMessagePush" extra. When it is true, leaving the screen posts
     * HomeRefreshEvent(true).
     */
    boolean isFromMessagePush = false;

    @Override
    public void initInjector() {
        MessageDetailComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .injectMessageDetailActivity(this);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down goes through loadData(true), which reaches presenter.loadMessages(true).
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more calls a different presenter method, refreshMessages(true), rather than
        // loadMessages.
        presenter.refreshMessages(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadMessages(pullToRefresh);
    }

    @Override
    public void hideLoading() {
        // Only the load-more animation ends here; the pull-down animation is ended by showContent
        // and showError.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void initData() {
        // A screen handed on to ActivityMessageActivity in initViews is finishing and loads nothing.
        if (!isFinishing()) loadData(false);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_message_detail;
    }

    @Override
    public void initViews() {
        final CommonEmptyView emptyView;
        toolbar.setLeftClickListener(this::onLeftClick);
        // 空白页设置
        emptyView = new CommonEmptyView(this, getString(com.cyvozo.children.parents.aidl.R.string.no_course_message), com.cyvozo.children.parents.aidl.R.drawable.pic_message_nothing);

        // 根据类型设置不同的adapter与标题
        int type = getIntent().getExtras().getInt("type", TYPE_COURSE_MESSAGE);
        // Like the type, this reads from the extras bundle without a null check, so callers must
        // always supply one. A missing key counts as a normal, non-push launch.
        isFromMessagePush = getIntent().getExtras().getBoolean("isFromMessagePush", false);
        // The presenter learns the type here, before initData issues the first load.
        presenter.onMessageTypeChanged(type);
        // Course messages use item_message_course with a visible toolbar divider; evaluations and
        // system notices share item_message_activity and hide the divider.
        switch (type) {
            case TYPE_COURSE_MESSAGE:
                toolbar.setLeftText(getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_message));
                emptyView.setEmptyViewContent(getString(com.cyvozo.children.parents.aidl.R.string.no_course_message));
                adapter = new MessageDetailAdapter(com.cyvozo.children.parents.aidl.R.layout.item_message_course, TYPE_COURSE_MESSAGE);
                RecyclerViewHelper.setupRecyclerViewWithOption(this, recyclerView, true, adapter);
                // In course rows the read listener passes an int, which goes to
                // presenter.loadMessagesOfType.
                adapter.setOnPositionReadListener(this::onCourseItemChildClick);
                toolbar.setDivider(View.VISIBLE);
                break;
            case TYPE_COURSE_EVALUATE:
                toolbar.setLeftText(getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_evaluate));
                emptyView.setEmptyViewContent(getString(com.cyvozo.children.parents.aidl.R.string.no_evalate_message));
                adapter = new MessageDetailAdapter(com.cyvozo.children.parents.aidl.R.layout.item_message_activity, TYPE_COURSE_EVALUATE);
                // Every evaluation row leads to the same place, the lesson tab; the position is
                // ignored.
                adapter.setOnItemClickListener(this::onEvaluateItemClick);
                RecyclerViewHelper.setupRecyclerViewWithOption(this, recyclerView, false, adapter);
                toolbar.setDivider(View.GONE);
                break;
            case TYPE_SYSTEM_NOTICE:
                toolbar.setLeftText(getResources().getString(com.cyvozo.children.parents.aidl.R.string.system_notice));
                emptyView.setEmptyViewContent(getString(com.cyvozo.children.parents.aidl.R.string.no_system_message));
                adapter = new MessageDetailAdapter(com.cyvozo.children.parents.aidl.R.layout.item_message_activity, TYPE_SYSTEM_NOTICE);
                // A system notice row click marks that position read through the presenter. The
                // read listener separately sends an int to loadMessagesOfType.
                adapter.setOnItemClickListener(this::onSystemItemClick);
                RecyclerViewHelper.setupRecyclerViewWithOption(this, recyclerView, false, adapter);
                adapter.setOnPositionReadListener(this::onSystemItemChildClick);
                toolbar.setDivider(View.GONE);
                break;
            case TYPE_ACTIVITY_NOTICE:
                // Activity notices are kept from the home page's list and shown by their own screen.
                go2Next(ActivityMessageActivity.class, NavigationMode.JUST_FINISH);
                // Returning here skips setEmptyView, which would fail on the still-null adapter.
                return;
            default:break;
        }
        // This runs for every type that stays here, so the switch above must have assigned an adapter.
        adapter.setEmptyView(emptyView);
    }

    private void onLeftClick(View view) {
        // The toolbar's back arrow follows the same path as the hardware back key.
        backWithRefresh();
    }

    private void onCourseItemChildClick(int i) {
        presenter.loadMessagesOfType(i);
    }

    private void onEvaluateItemClick(BaseQuickAdapter adapter, View view, int position) {
        goToLessonTab();
    }

    private void onSystemItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.markTypeRead(position);
    }

    private void onSystemItemChildClick(int i) {
        presenter.loadMessagesOfType(i);
    }

    @Override
    public void showCounts(HashMap<String, String> map) {
        // Logs "shop_notice_list" with the supplied map, then opens ExchangeManagerActivity with
        // back navigation kept.
        AnalyticsUtils.onEventWithParams(MessageDetailActivity.this, "shop_notice_list", map);
        go2Next(ExchangeManagerActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted and back2Pre runs, and the key is still passed on to super
            // afterwards.
            backWithRefresh();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backWithRefresh() {
        // The home refresh is broadcast only when the screen was opened from a push.
        if (isFromMessagePush) {
            EventBusUtils.postEvent(new HomeRefreshEvent(true));
        }
        back2Pre();
    }

    private void goToLessonTab() {
        // Navigation is requested first, then the lesson tab selection is broadcast on the event
        // bus for a subscriber to act on.
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
        EventBusUtils.postEvent(new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON));
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        super.showError(throwable, pullToRefresh);
        // Both animations are stopped, because either a pull-down or a load-more may have started
        // this request.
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
    public void setData(List<MessageDetailBean> data) {
        // setNewData replaces the adapter's list with this page instead of appending to it.
        adapter.setNewData(data);
    }
}
