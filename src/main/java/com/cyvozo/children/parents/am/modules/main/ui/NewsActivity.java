/*
 * Presents news as swipeable tabs, one list fragment per category. The categories and the starting
 * tab arrive as intent extras. Each fragment gets a listener that opens a shared login dialog when
 * a locked item is tapped. Confirming the dialog logs an event and runs a login check through the
 * action dispatcher, with a callback that reloads the visible fragments and asks the home screen
 * to refresh.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.NewsBean;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

    /**
     * These are the intent keys for the parcelable NewsBean list and for the index of the tab to
     * open first.
     */
    public static final String EXTRA_NEWS_LIST = "newsList";
    public static final String EXTRA_NEWS_SELECTED_ITEM = "newsSelectedItem";

    @BindView(R.id.returnBtn)
    ImageView returnBtn;
    @BindView(com.airclass.children.parents.am.R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(com.airclass.children.parents.am.R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created on first use and then reused; onDestroy dismisses it and drops the reference.
     */
    CustomDialog loginDialog;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int selectedIndex;

    /**
     * Registered as the dispatcher's action in onLoginDialogConfirm, with a LoginJudgeAction as
     * its validity check.
     */
    private Action loginCallback = () -> refreshFragments();

    private void onBackClick(View v) {
        back2Pre();
    }

    private void refreshFragments() {
        for (Fragment fragment : fragments) {
            // Only fragments that are added and visible reload. The cast holds because initData
            // adds nothing but NewsSingleFragment instances.
            if (fragment.isAdded() && fragment.isVisible()) {
                ((NewsSingleFragment) fragment).loadData(false);
            }
        }
        EventBusUtils.postEvent(new HomeRefreshEvent(true));
    }

    private void onLoginDialogCancel(View view) {
        loginDialog.dismiss();
    }

    private void onLoginDialogConfirm(int newsType, int id, View view) {
        // For example, newsType 3 and id 12 log "list_nlog_zixun_3_12_login".
        AnalyticsUtils.onEvent(this, "list_nlog_zixun_"+newsType+"_"+id+"_login");
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("target_page_to_login_page", "zixun_"+id+"_login");
        LoginJudgeAction action = new LoginJudgeAction(this, bundle);
        ActionDispatcher.getInstance()
                .addAction(loginCallback)
                .addValid(action)
                .doCall();
        loginDialog.dismiss();
    }

    private void showLoginDialog(int newsType, int id) {
        if (loginDialog == null) {
            loginDialog = new CustomDialog(this, getString(R.string.login_dialog_title), null, getString(R.string.login_dialog_confirm), getString(R.string.cancel));
            loginDialog.setBtnCancelListener(this::onLoginDialogCancel);
        }
        // The positive listener is replaced on every call, so it always carries the latest item's
        // newsType and id; the cancel listener is set only once.
        loginDialog.setBtnPositiveListener(view -> onLoginDialogConfirm(newsType, id, view));
        // Skips show() when the dialog is already on screen, for example after a second locked
        // tap.
        if (null != loginDialog && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    private void onNewsLocked(int newsType, int id) {
        showLoginDialog(newsType, id);
    }

    @Override
    public void initData() {
        ArrayList<NewsBean> newsBeans = getIntent().getParcelableArrayListExtra(EXTRA_NEWS_LIST);
        selectedIndex = getIntent().getIntExtra(EXTRA_NEWS_SELECTED_ITEM, 0);
        // With no list extra, no tabs or fragments are created.
        if (newsBeans != null) {
            String[] titles = new String[newsBeans.size()];
            for (int i = 0 ; i < newsBeans.size() ; i++) {
                titles[i] = newsBeans.get(i).getName();
                // Each bean's id is a string parsed to an int, so a non-numeric id throws
                // NumberFormatException.
                NewsSingleFragment fragment = NewsSingleFragment.newInstance(Integer.parseInt(newsBeans.get(i).getId()));
                fragment.setLoginListener(this::onNewsLocked);
                fragments.add(fragment);
            }
            tabLayout.setViewPager(viewPager, titles, this, fragments);
            // The selected index defaults to 0, the first tab, when the extra is missing.
            tabLayout.setCurrentTab(selectedIndex);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_news;
    }

    @Override
    public void initViews() {
        returnBtn.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it does not outlive its
        // window.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        super.onDestroy();
    }
}
