/*
 * Shows either a list of poems or a grid of brain games, chosen by the boolean intent extra
 * POETRY_EXTRA, inside a pull-to-refresh layout. The presenter loads the data and then calls back
 * into setData and the show methods. A tap sends only the position to the presenter. showPoetry,
 * which belongs to the view contract, receives an item, logs an analytics event, and then either
 * opens the item's H5 page or, if the item is locked, shows a login dialog. Confirming that dialog
 * runs LoginJudgeAction as a check before refreshAction, which reloads the list and posts a
 * HomeRefreshEvent.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.BrainTrainAdapter;
import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.di.component.InjectionComponent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.modules.main.contract.BrainPoetryContract;
import com.cyvozo.children.parents.am.home.presenter.PoetryListPresenter;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import java.util.List;

public class BrainTrainActivity extends
        BaseMvpLceActivity<CommonRefreshLayout, List<BrainPoetryBean>, BrainPoetryContract.BrainPoetryView,
                PoetryListPresenter> implements BrainPoetryContract.BrainPoetryView {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Read once in initData from UserInfoHelper. It chooses between the log and nlog analytics
     * prefixes in showPoetry.
     */
    private boolean loggedIn;


    private BrainTrainAdapter adapter;

    /**
     * Added to ActionDispatcher in onLoginDialogConfirm, with LoginJudgeAction registered as its
     * validation.
     */
    private Action refreshAction = () -> refreshList();

    /**
     * Pull-to-refresh calls loadData with true, so the presenter receives it as a pull refresh.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Forwards only the position. The presenter maps it to an item.
     */
    private void onPoetryItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.onPoetryClicked(position);
    }

    /**
     * Reloads as a non-pull load, then posts HomeRefreshEvent(true) so that subscribers can
     * refresh as well.
     */
    private void refreshList() {
        loadData(false);
        EventBusUtils.postEvent(new HomeRefreshEvent(true));
    }

    @Override
    public void showPoetry(BrainPoetryBean item) {
        // The analytics key is a prefix chosen by presenter.isPoetry() and by the field loggedIn,
        // then "_" and the item id. For example, item 12 on the first branch gives
        // "list_log_gushi_12".
        if (presenter.isPoetry()) {
            if (loggedIn) {
                AnalyticsUtils.onEvent(this, "list_log_gushi" + "_"+item.getId());
            } else {
                AnalyticsUtils.onEvent(this, "list_nlog_gushi" + "_"+item.getId());
            }
        } else {

            if (loggedIn) {
                AnalyticsUtils.onEvent(this, "list_log_pintu" + "_"+item.getId());
            } else {
                AnalyticsUtils.onEvent(this, "list_nlog_pintu" + "_"+item.getId());
            }
        }


        // For a locked item, the event string gushi_login or pintu_login is passed through the
        // dialog and becomes the target page sent to login.
        if (item.isLocked()) {
            showLoginDialog(presenter.isPoetry() ? "gushi_login" : "pintu_login", item.getId());
        } else {
            // No title is passed, so linkTitle is stored as null.
            openWebPage(item.getH5Url(), null);
        }
    }

    private void onLoginDialogCancel(View view) {
        loginDialog.dismiss();
    }

    /**
     * Logs the prefix, id and _login. For example, poem id 12 logs list_nlog_gushi_12_login. The
     * nlog prefix is used whatever the value of loggedIn.
     */
    private void onLoginDialogConfirm(long id, String event, View view) {

        if (presenter.isPoetry()) {
            AnalyticsUtils.onEvent(this, "list_nlog_gushi" + "_"+id+"_login");
        } else {

            AnalyticsUtils.onEvent(this,  "list_nlog_pintu" + "_"+id+"_login");
        }

        Bundle bundle = new Bundle();
        // position is set to -1 and the event is set as the target page in the bundle given to
        // LoginJudgeAction.
        bundle.putInt("position", -1);
        bundle.putString("target_page_to_login_page", event);
        LoginJudgeAction judgeAction = new LoginJudgeAction(this, bundle);

        // Registers refreshAction with judgeAction as its validation and triggers the dispatch.
        ActionDispatcher.getInstance().addAction(refreshAction)
                .addValid(judgeAction)
                .doCall();
        // The dialog closes as soon as doCall returns.
        loginDialog.dismiss();
    }

    /**
     * Created on the first showLoginDialog call and reused after that. onDestroy dismisses it and
     * sets it to null.
     */
    CustomDialog loginDialog;

    private void openWebPage(String url, String event) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putString("linkUrl", url);
            args.putString("linkTitle", event);
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(args));
        }
    }

    private void showLoginDialog(String event, long id) {
        // The title, button texts and cancel listener are set only when the dialog is first built.
        if (loginDialog == null) {
            String title = getString(com.cyvozo.children.parents.aidl.R.string.login_dialog_title);
            String confirm = getString(com.cyvozo.children.parents.aidl.R.string.login_dialog_confirm);
            String cancel = getString(com.cyvozo.children.parents.aidl.R.string.cancel);

            loginDialog = new CustomDialog(this, title, null, confirm, cancel);
            loginDialog.setBtnCancelListener(view -> {
                onLoginDialogCancel(view);
            });
        }
        // The confirm listener is set again on every call so that it captures the current id and
        // event.
        loginDialog.setBtnPositiveListener(view -> {
            onLoginDialogConfirm(id, event, view);
        });


        // Skips show() when the dialog is already visible.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        super.showError(throwable, pullToRefresh);
        // Stops both animations after the base class shows the error state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {

        // Dismissed before super.onDestroy() so the dialog window does not outlive the activity.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        super.onDestroy();

    }

    @Override
    public void showContent() {
        super.showContent();
        // Content arriving from either a pull refresh or a plain load ends the refresh animations.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setData(List<BrainPoetryBean> poetries) {
        // Replaces the adapter's whole list with the presenter's result.
        adapter.setNewData(poetries);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadPoetries(pullToRefresh);

    }

    @Override
    public void showEmpty() {
        // Only stops the refresh and load-more animations. The adapter keeps the data it already
        // had.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_brain_poetry;
    }

    @Override
    public void initInjector() {
        InjectionComponent.builder().appComponent(
                ZmChildParentsApplication.getAppComponent()
        ).build().inject(this);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is turned off, so pull-to-refresh is the only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initViews() {
        // The extra defaults to false, so a missing extra shows the game grid.
        boolean isPoetry = getIntent().getBooleanExtra(POETRY_EXTRA, false);

        // Passes the mode flag to the presenter before the adapter and layout are chosen.
        presenter.loadMorePoetries(isPoetry);
        if (isPoetry) {
            toolBar.setLeftText(getString(com.cyvozo.children.parents.aidl.R.string.brain_poetry));
            adapter = new BrainTrainAdapter(com.cyvozo.children.parents.aidl.R.layout.item_brain_poetry, isPoetry, this, 0);
            RecyclerViewHelper.initLinear(this, recyclerView, false, adapter);

        } else {
            // Cell width is the screen width minus 67dp, halved for the two grid columns. For
            // example, a 1080px screen at density 3 gives (1080 - 201) / 2 = 439px.
            int singleWidth = (ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(67.0F)) / 2;
            toolBar.setLeftText(getString(com.cyvozo.children.parents.aidl.R.string.brain_game));
            adapter = new BrainTrainAdapter(com.cyvozo.children.parents.aidl.R.layout.item_brain_game, isPoetry, this, singleWidth);
            RecyclerViewHelper.initGrid(this, recyclerView, adapter, 2);

        }
        // Both modes share the same click route to the presenter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onPoetryItemClick(adapter, view, position);

        });

        // Inflated without a parent and added as a footer after the items, in both list and grid
        // modes.
        View footer = LayoutInflater.from(this).inflate(com.cyvozo.children.parents.aidl.R.layout.layout_brain_footer, null);

        adapter.addFooterView(footer);
    }

    @Override
    public void initData() {
        // Read before the first load so that showPoetry has the login state.
        loggedIn = UserInfoHelper.isLoggedIn();

        loadData(false);
    }

    /**
     * Intent extra key that selects poem mode when true.
     */
    public static final String POETRY_EXTRA = "IS_POETRY";

}
