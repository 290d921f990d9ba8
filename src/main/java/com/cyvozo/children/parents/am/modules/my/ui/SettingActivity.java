package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.di.component.SettingActivityComponentImpl;
import com.cyvozo.children.parents.am.presenter2.SettingPresenter;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

/**
 * 设置: opens the setting pages of the Mine tab, checks for a new version and logs out.
 */
public class SettingActivity extends BaseMvpActivity<SimpleActionContract.View2, SettingPresenter>
        implements SimpleActionContract.View2 {

    /** Request headers of the signed-in user; the access token is removed from it on logout. */
    HeaderStore requestHeaderHelper;

    private CustomDialog logoutDialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector() {
        SettingActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        boolean loggedIn = UserInfoHelper.isLoggedIn();
        // Account pages need a signed-in user.
        findViewById(R.id.item_modify_pwd).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_account_logout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_exit_login).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        ((android.widget.TextView) findViewById(R.id.tv_setting_version))
                .setText(String.format(getString(R.string.txt_version_code_n), AppUtils.getAppVersionName()));
    }

    @Override
    public void initListener() {
        findViewById(R.id.item_message_switch).setOnClickListener(v -> go2Next(SettingSwitchActivity.class));
        findViewById(R.id.item_modify_pwd).setOnClickListener(v -> go2Next(SettingModifyPwdActivity.class));
        findViewById(R.id.item_account_logout).setOnClickListener(v -> go2Next(SettingLogoutActivity.class));
        findViewById(R.id.item_video_privacy).setOnClickListener(v -> go2Next(SettingLittleTeacherActivity.class));
        findViewById(R.id.item_about).setOnClickListener(v -> go2Next(SettingAboutCyvozoChildActivity.class));
        findViewById(R.id.item_check_update).setOnClickListener(v -> presenter.checkUpdate());
        findViewById(R.id.btn_exit_login).setOnClickListener(v -> showLogoutDialog());
    }

    @Override
    public void initData() {
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new CustomDialog(this);
            logoutDialog.setTitle(getString(R.string.mine_setting_logout_confirm));
            logoutDialog.setPositiveBtnText(getString(R.string.mine_setting_exit_login));
            logoutDialog.setCancelBtnText(getString(R.string.mine_setting_cancel));
            logoutDialog.setBtnPositiveListener(v -> {
                logoutDialog.dismiss();
                AnalyticsUtils.onEvent(this, "my_shezhi_tuichudenglu");
                presenter.logout();
            });
        }
        logoutDialog.show();
    }

    /**
     * The server has ended the session (or could not be reached): the local login is cleared all
     * the same and the screen closes.
     */
    public void onLogoutFinished() {
        LoginHelper.logoutWithEvent(requestHeaderHelper);
        toast(getString(R.string.txt_exit_login_status));
        back2Pre();
    }

    @Override
    public void onUpdateChecked(Object object) {
        // No update information means the installed version is the newest.
        if (object == null) {
            toast(getString(R.string.mine_setting_newest_version));
        }
    }

    @Override
    protected void onDestroy() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        super.onDestroy();
    }
}
