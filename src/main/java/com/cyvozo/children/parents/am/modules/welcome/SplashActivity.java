/*
 * Runs the launch screen. On start it records whether this version is being opened for the first
 * time. After one second it opens the ad or main screen if privacy consent is already stored, and
 * otherwise shows the privacy dialog, whose agree and refuse actions call back into
 * onPrivacyAgreed and onPrivacyRefused. Separately, initViews creates the view model and asks it
 * to refresh the stored user's access token, while onDestroy clears the pending delayed step.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import com.toptechs.libaction.action.ActionDispatcher;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.utils.StatisticsUtils;

import kotlin.Unit;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description: 启动画面
 */
public class SplashActivity extends BaseActivity implements CancelAdapt {
    /**
     * Posts the one-second delayed step; owned by this activity so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    private SplashViewModel viewModel;

    @Override
    protected boolean isAddSwipeBackLayout() {
        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        String preVersionName = SpHelper.getInstance().getString("version_name", "");
        String curVersionName = AppInfoUtils.getVersionName(this);
        //版本号不一样,判定为第一次打开app(包括覆盖安装或应用商店升级)
        if (TextUtils.isEmpty(preVersionName) || !preVersionName.equals(curVersionName)) {
            SpHelper.getInstance().putBoolean("sp_first_open_app_key", true);
            SpHelper.getInstance().putString("version_name", curVersionName);
        } else {
            //版本号一样,识别为非第一次打开app
            SpHelper.getInstance().putBoolean("sp_first_open_app_key", false);
        }
        FirstEventHelper.INSTANCE.init();
        // Consent and the ad choice wait one second so the splash layout is shown first.
        handler.postDelayed(this::proceedAfterSplash, 1000L);
    }

    private void proceedAfterSplash() {
        if (hasAgreedPrivacy()) {
            showAdThenMain();
        } else {
            showPrivacyDialog();
        }
    }

    private void showAdThenMain() {
        AdBean adBean = (AdBean) SpHelper.getInstance().getObject("advertisement",
                new TypeToken<AdBean>() {
                }.getType());
        // A cached ad without an image is treated as no ad; otherwise it is passed on to
        // AdActivity.
        if (adBean == null || TextUtils.isEmpty(adBean.getImage())) {
            openMainActivity();
        } else {
            openAdActivity(adBean);
        }
    }

    private void showPrivacyDialog() {
        ZmChildParentsApplication application = (ZmChildParentsApplication) ZmChildParentsApplication.getAppComponent().getContext();
        // The dialog gets both callbacks; refusing finishes this activity without opening anything
        // else.
        PrivacyActivity.Companion.showPrivacyDialog(this, new PrivacyAgreeAction(this, application), new PrivacyRefuseAction(this));
    }

    private boolean hasAgreedPrivacy() {
        return SpHelper.getInstance().getBoolean("agree_privacy", false);
    }

    public Unit onPrivacyAgreed(ZmChildParentsApplication application) {
        acceptPrivacy(application);
        return null;
    }

    public Unit onPrivacyRefused() {
        return finishSplash();
    }

    @Override
    public void initViews() {
        // Cutout mode exists only from API 28 (P); short-edges lets the splash draw into a cutout
        // on the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // Runs only when a current user exists, using that user's stored access token.
        refreshAccessToken();
    }

    private Unit acceptPrivacy(ZmChildParentsApplication application) {
        // Reached from the agree callback, so startLaunchTasks runs after consent and before the event and
        // navigation below.
        application.startLaunchTasks();
        StatisticsUtils.onEvent(this, "y_rule_click");
        // After fresh consent the flow goes through LoginJudgeAction with is_go_home_key set, not
        // through the ad check used when consent was already stored.
        openHomeFromPush(this);
        return null;
    }

    private Unit finishSplash() {
        this.finish();
        return null;
    }

    private void refreshAccessToken() {
        UserInfo userInfo = UserInfoHelper.getCurrentUser();
        if (userInfo != null) {
            viewModel.refreshToken(userInfo.getAccessToken());
        }
    }

    private void openAdActivity(AdBean adBean) {
        Bundle bundle = new Bundle();
        // The key "bean" must match the extra AdActivity.initData reads.
        bundle.putSerializable("bean", adBean);
        go2Next(AdActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
    }

    private void openMainActivity() {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    private void openHomeFromPush(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_go_home_key", true);
        LoginJudgeAction loginJudgeAction = new LoginJudgeAction(context, bundle);
        ActionDispatcher.getInstance()
                .addValid(loginJudgeAction)
                .doCall();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed proceedAfterSplash so it cannot navigate after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
