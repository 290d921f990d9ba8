/*
 * Runs the login decision for its host activity with an empty layout, starting a one-tap login
 * through OneLoginUtils as soon as its arguments are read. One-tap tokens, WeChat codes arriving
 * over EventBus and bind-success local broadcasts all lead into one success path. That path stores
 * the session and logs analytics, then opens the free-course screen or posts navigation to main
 * and a tab selection. Failures and cancels fall back to LoginActivity or a keep-user dialog.
 * State shared across these paths is the arguments Bundle, the loginChannel tag and a Handler
 * whose queued callback is replaced on each completion and cleared on destroy.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.LoginJudgeComponent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.event.WeChatCodeEvent;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.BindPhoneActivity;
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper;
import com.cyvozo.children.parents.am.modules.user.ui.KeepUserDialog;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashViewModel;
import com.cyvozo.children.parents.am.modules.welcome.onelogin.OneLoginUtils;
import com.cyvozo.children.parents.user.event.LoginEvent;
import com.cyvozo.children.parents.am.user.helper.BannerCache;
import com.cyvozo.children.parents.am.util.FacebookLogEventHelper;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.ActivityUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpHelper;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginJudgeFragment extends BaseMvpFragment<LoginJudgeContract.LoginJudgeView, LoginJudgePresenterImpl> implements
        LoginJudgeContract.LoginJudgeView {

    /**
     * Bundle key for the one-tap UI style; it is read in initArguments and applied before every
     * token request.
     */
    public static final String EXTRA_ONELOGIN_MODE = "key_extra_onelogin_mode";
    private final int maxAttempts = 10;
    /**
     * Notified through invokeCallback after queued work is cleared, and directly when permission
     * is missing.
     */
    private LoginCallback callback;
    private OneLoginUtils authHelper;
    private int oneLoginMode;
    /**
     * When true, a user who is neither appointed nor paid still skips the free-course screen.
     */
    private boolean skipFreeCourse;

    /**
     * When true, navigation to main or to the login fallback finishes this screen instead of
     * stacking on it.
     */
    public boolean goHome;

    private BroadcastReceiver bindReceiver;
    /**
     * Last WeChat code received, kept so goBindPhone can forward it to the bind screen.
     */
    private String wechatCode;
    /**
     * Analytics tag read by every login event: "0" is set when a one-tap token arrives, "4" when a
     * WeChat code arrives.
     */
    private String loginChannel = "0";
    private Handler handler = new Handler();
    /**
     * Holds the "type" (logo type) entry and is reused as the parameter map of several events.
     */
    private HashMap<String, String> statParams = new HashMap<>();

    @Inject
    HeaderStore requestHeaderHelper;

    /**
     * Replaced in initArguments; flags added later (key_login_back, key_hide_free_course) travel
     * in it to the next screen.
     */
    private Bundle arguments = new Bundle();

    /**
     * Returns true only when goHome is set, after main has already been opened; a false result
     * lets the caller fall back to tab selection.
     */
    public boolean tryGoHome() {
        if (goHome) {
            goToMain();
            return true;
        }
        return false;
    }

    @Override
    public void onQuickLoginSuccess(UserInfo user) {
        // Records the logo type before onLoginSuccess, which sends statParams with the new or old
        // quick-login event.
        statParams.put("type", String.valueOf(authHelper.getLogoType()));
        onLoginSuccess(user);
        AnalyticsUtils.onEvent(mActivity, "c_login_interface_succ");
    }

    @Override
    public void onQuickLoginError() {
        // Code "0" marks failure in login_stu, the counterpart of the "1" sent on success.
        HashMap<String, String> eventParams = FirstEventHelper.INSTANCE.getEventParams();
        eventParams.put("code", "0");
        eventParams.put("login_channel", loginChannel);
        eventParams.put("client_type", LoginEvent.INSTANCE.getClientTypeValue(mActivity));
        LoginEvent.INSTANCE.onEventWithParams(mActivity, "login_stu", eventParams);
        AnalyticsUtils.onEvent(mActivity, "c_login_interface_error");
        cancelPendingCallback();
        toast("号码认证延迟\n已经帮您切换登录方式");
        // The one-tap UI is closed first, then password login opens without back, so with goHome
        // set this screen finishes.
        authHelper.oneLoginEnd();
        goToLogin(false);
    }

    @Override
    public void onLoginRedirect() {
        // Failure to hand over control is answered by requesting a fresh one-tap token.
        onAuthFailed();
    }

    /**
     * Clears all queued work on this handler before posting, so two calls before the queue runs
     * leave one post and onComplete runs once. Navigation posted in scheduleNavigation uses other
     * Handlers and is not cleared here.
     */
    private void cancelPendingCallback() {
        handler.removeCallbacksAndMessages(null);

        handler.post(
                this::invokeCallback
        );
    }

    private void invokeCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The result is not returned; the presenter stores it in BannerCache.
     */
    public void loadBanner() {
        presenter.loadBanner();
    }

    /**
     * 存储已登录过的用户账号
     */
    private void saveLoggedInAccount(String account) {
        // Keeps a list of at most five distinct accounts as JSON in preferences; a duplicate
        // returns without reordering. For example, [a,b,c,d,e] plus f becomes [b,c,d,e,f]. Any
        // exception while reading or writing is swallowed so login carries on.
        try {
            List<String> accounts = (List<String>) SpHelper.getInstance().getObject("sp_accounts_logined", GsonUtils.getListType(String.class));
            if (accounts == null) {
                accounts = new ArrayList<>();
            }
            if (accounts.contains(account))
                return;
            if (accounts.size() >= 5) {//最多保存5个
                accounts.remove(0);
            }
            accounts.add(account);
            SpHelper.getInstance().putString("sp_accounts_logined", GsonUtils.toJson(accounts));
        } catch (Exception e) {
        }
    }

    private void onLoginSuccess(UserInfo user) {
        // Shared by one-tap, bound WeChat and bind-broadcast logins; the session is applied to the
        // header store before any later step runs.
        LoginHelper.applyUserLogin(user, requestHeaderHelper);
        SplashViewModel.saveRefreshTokenTime(System.currentTimeMillis());
        authHelper.oneLoginEnd();
        cancelPendingCallback();
        saveLoggedInAccount(user.getAccount());
        HashMap<String, String> eventParamsLogin = new HashMap<>(1);
        eventParamsLogin.put("login_channel", loginChannel);
        FullLinkHelper.onEventImmeWithMap("login_success", eventParamsLogin);

        // enter_stusystem is sent before "code" is put, so only login_stu carries code "1".
        HashMap<String, String> eventParams = FirstEventHelper.INSTANCE.getEventParams();
        eventParams.put("login_channel", loginChannel);
        eventParams.put("client_type", LoginEvent.INSTANCE.getClientTypeValue(mActivity));
        AnalyticsUtils.onEventWithParams(mActivity, "enter_stusystem", eventParams);
        eventParams.put("code", "1");
        LoginEvent.INSTANCE.onEventWithParams(mActivity, "login_stu", eventParams);
        // Read before the flag is set below, and it is set only on the main-navigation branch. A
        // WeChat ("4") login of a new user with the flag unset therefore sends old_quicklogin, and
        // new_qicklogin needs both channel "0" and a new user.
        boolean hasLoginNumber = SpHelper.getInstance().getBoolean("sp_has_logon_key", false);
        if (loginChannel.equals("0") && user.isNewUser()) {
            FacebookLogEventHelper.logCompleteRegistrationEvent("new_qicklogin");
            FullLinkHelper.onEventImmeWithMap("new_qicklogin", statParams);
        } else if (!hasLoginNumber) {
            FullLinkHelper.onEventImmeWithMap("old_quicklogin", statParams);
        }


        // The free-course screen opens only for a user neither appointed nor paid, with
        // skipFreeCourse false. The other branch also hides the keep-user dialog and sets the
        // logged-on flag for later sessions.
        if (!user.isAppointed() && !user.isPaid() && !skipFreeCourse) {
            goToFreeCourse(user.getGradeCode(), user.getName());
        } else {
            scheduleNavigation();
            SpHelper.getInstance().putBoolean("sp_hide_keep_user_dialog", true);
            SpHelper.getInstance().putBoolean("sp_has_logon_key", true);
        }
    }

    private void scheduleNavigation() {
        // A fresh Handler lets navigation run after the current callbacks, and
        // cancelPendingCallback cannot remove it.
        new Handler().post(this::navigateIfNotGoHome);
    }

    private void navigateIfNotGoHome() {
        if (!tryGoHome()) {
            navigateToPositionDelayed();
        }
    }

    private void navigateToPositionDelayed() {
        // 是否显示tab逻辑
        if (arguments != null && arguments.getInt("position", -1) != -1) {
            new Handler().postDelayed(this::selectTabFromPosition, 100);
        }
    }

    /**
     * Position 0 selects HOME, 1 ACCOMPANY, and 3 MINE plus a refresh. Any other value, such as 2,
     * posts nothing.
     */
    private void selectTabFromPosition() {
        int position = 0;
        if (arguments != null) {
            position = arguments.getInt("position", 0);
        }
        switch (position) {
            case 0:
                EventBusUtils.postEvent(new MainSelectTabEvent(MainSelectTabEvent.Tab.HOME));
                break;
            case 1:
                EventBusUtils.postEvent(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                break;
            case 3:
                EventBusUtils.postEvent(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                EventBusUtils.postEvent(new RefreshEvent(true));
                break;
        }
    }

    /**
     * True only when the hide flag is unset and the cached banner has a non-empty image.
     */
    private boolean shouldShowKeepUserDialog() {
        // 如果没有显示过， banner 有值
        return !SpHelper.getInstance().getBoolean("sp_hide_keep_user_dialog", false)
                && BannerCache.getBanner() != null && !TextUtils.isEmpty(BannerCache.getBanner().getImage());
    }

    private void onAuthFailed() {
        // The style is set again before each request so retries keep the mode read from the
        // arguments.
        authHelper.setOneLoginStyle(oneLoginMode);
        authHelper.requestToken();
    }

    private void onOtherLogin() {
        statParams.put("type", String.valueOf(authHelper.getLogoType()));
        AnalyticsUtils.onEventWithParams(mActivity, "other_login", statParams);
        goToLogin(true);
    }

    /**
     * With goHome set and canBack false, this screen finishes into LoginActivity. Otherwise
     * canBack is stored as key_login_back in arguments and LoginActivity opens with back
     * navigation. For example, a one-tap error with goHome set finishes; choosing another login
     * always keeps back.
     */
    private void goToLogin(boolean canBack) {
        if (goHome && !canBack) {
            go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setBundle(arguments));

        } else {
            arguments.putBoolean("key_login_back", canBack);
            go2Next(LoginActivity.class, NavigationMode.CAN_BACK.setBundle(arguments));
        }
    }

    public void setCallback(LoginCallback callBack) {
        this.callback = callBack;
    }

    public interface LoginCallback {
        void onComplete();
    }

    @Override
    public int attachLayoutRes() {
        // The fragment only drives logic and has an empty layout.
        return R.layout.fragment_empty;
    }

    @Override
    public void onNoPermission() {
        // The callback is called directly here, not through the handler.
        if (callback != null) {
            callback.onComplete();
        }

        toast(getString(R.string.no_permission));

        // Only on the splash host does a missing permission lead to another token request.
        if (mActivity instanceof SplashActivity) {
            onAuthFailed();
        }
    }

    @Override
    public void initData() {
        // Each terminal outcome except token success clears queued work and posts the callback;
        // token success instead waits for the server.
        authHelper = new OneLoginUtils(mActivity, new OneLoginUtils.OneLoginResult() {
            @Override
            public void onUserCancel(Activity containerActivity) {
                statParams.put("type", String.valueOf(authHelper.getLogoType()));
                AnalyticsUtils.onEventWithParams(mActivity, "close", statParams);

                // Decides between the keep-user dialog and navigating on before the callback is
                // posted.
                showKeepUserDialog(containerActivity, authHelper.getLogoType());
                cancelPendingCallback();
            }

            @Override
            public void onOneLoginError(String message, String reason) {
                goToLogin(false);
                FullLinkHelper.onEventImmeWithMap("into_quicklogin_fail");
                cancelPendingCallback();
            }

            @Override
            public void onSwitchLogin() {
                onOtherLogin();
                cancelPendingCallback();
            }

            @Override
            public void onTokenSuccess(String processId, String token, String authCode) {
                // Resets the tag so a previous WeChat attempt's "4" does not label this login.
                loginChannel = "0";
                presenter.oneLogin(authCode, processId, token);
            }
        });
        // authHelper must exist before initArguments, because the next call ends in onAuthFailed
        // and requests a token at once.
        registerBindReceiver();
        initArguments(getArguments());

        // A banner is fetched only if the keep-user dialog could still be shown and none is
        // cached.
        if (!SpHelper.getInstance().getBoolean("sp_hide_keep_user_dialog", false) && BannerCache.getBanner() == null) {
            loadBanner();
        }
    }

    @Override
    public void initInjector() {
        // Fills presenter and requestHeaderHelper through the component built on the application
        // component.
        LoginJudgeComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean isUseEventBus() {
        // Needed for onWeChatCode to receive events.
        return true;
    }

    /**
     * Shows the dialog with a LoginRetryAction that calls resetLoading. Otherwise it ends one-tap
     * and navigates without setting the hide-free-course flag.
     */
    private void showKeepUserDialog(Context context, int logoType) {
        if (shouldShowKeepUserDialog()) {
            KeepUserDialog dialog = new KeepUserDialog(context, logoType, null, new LoginRetryAction(this));
            dialog.show();
        } else {
            authHelper.oneLoginEnd();
            markHideFreeCourse(false);
        }
    }


    public Unit resetLoading() {
        hideFreeCourseDialog();
        return null;
    }

    /**
     * Sets key_hide_free_course in arguments, ends the one-tap UI and schedules navigation.
     */
    private Unit hideFreeCourseDialog() {
        markHideFreeCourse(true);
        authHelper.oneLoginEnd();

        return null;
    }

    /**
     * A null bundle becomes empty, so the defaults apply: mode 0, skipFreeCourse false and goHome
     * false. The page name sent to analytics falls back to "qita_login".
     */
    public void initArguments(Bundle bundle) {
        OneLoginUtils.Companion.attachActivity(mActivity);

        arguments = bundle;
        if (arguments == null) {
            arguments = new Bundle();
        }
        oneLoginMode = arguments.getInt(EXTRA_ONELOGIN_MODE, 0);
        skipFreeCourse = arguments.getBoolean("key_skip_free_course", false);

        goHome = arguments.getBoolean("is_go_home_key", false);

        //从登录页面获取到的目标页面
        String targetPage = arguments.getString("target_page_to_login_page");
        if (TextUtils.isEmpty(targetPage)) {
            targetPage = "qita_login";
        }
        AnalyticsUtils.onEvent(mActivity, targetPage);

        // Kept last because the redirect it triggers uses oneLoginMode set above.
        presenter.onAttachFragment(this);

    }

    public static final String ACTION_BIND_SUCCESS = "broadcast_bind_success";

    /**
     * Registered once. Broadcasts are ignored unless the host is the top activity, so only the
     * visible screen completes the login, with the user read from EXTRA_USER_INFO.
     */
    private void registerBindReceiver() {
        if (bindReceiver == null) {
            bindReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mActivity == null || !ActivityUtils.isTopActivity(mActivity.getClass(), mActivity)) {
                        return;
                    }
                    if (ACTION_BIND_SUCCESS.equals(intent.getAction())) {
                        authHelper.oneLoginEnd();
                        UserInfo userInfo = (UserInfo) intent.getSerializableExtra(EXTRA_USER_INFO);
                        onLoginSuccess(userInfo);
                    }
                }
            };
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(bindReceiver, new IntentFilter(ACTION_BIND_SUCCESS));
        }
    }

    public static LoginJudgeFragment newInstance(Bundle bundle) {
        LoginJudgeFragment loginJudgeFragment = new LoginJudgeFragment();
        loginJudgeFragment.setArguments(bundle);
        return loginJudgeFragment;
    }

    public static final String EXTRA_USER_INFO = "key_intent_user_info";

    @Override
    public void onBindLoginSuccess(UserInfo userInfo) {
        onLoginSuccess(userInfo);
    }

    /**
     * Grade, name and goHome go to the free-course screen; goHome decides between finishing and
     * keeping back.
     */
    private void goToFreeCourse(String gradeCode, String realName) {
        Bundle data = new Bundle();
        data.putString("grade", gradeCode);
        data.putString("name", realName);
        data.putBoolean("is_go_home_key", goHome);

        if (goHome) {
            go2Next(FreeCourseActivity.class, NavigationMode.JUST_FINISH.setBundle(data));
        } else {
            go2Next(FreeCourseActivity.class, NavigationMode.CAN_BACK.setBundle(data));
        }
    }

    private void goToMain() {
        // The full arguments bundle, including position and any hide-free-course flag, travels to
        // main.
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH.setBundle(arguments));
    }

    /**
     * With false, no flag is added but navigation is still scheduled.
     */
    private void markHideFreeCourse(boolean jumpToLecture) {
        if (jumpToLecture) {
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBoolean("key_hide_free_course", true);
        }
        scheduleNavigation();
    }

    @Override
    public void onDestroy() {
        // Drops any queued callback, clears ActionDispatcher and unregisters the bind receiver
        // before the base teardown.
        handler.removeCallbacksAndMessages(null);
        ActionDispatcher.getInstance().clear();

        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(bindReceiver);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatCode(WeChatCodeEvent event) {
        // An event already marked used is skipped, so one code starts at most one login here.
        if (event.getUsed()) {
            return;
        }
        wechatCode = event.getCode();
        // An empty code is stored but starts nothing and leaves the event unused.
        if (!TextUtils.isEmpty(wechatCode)) {
            loginChannel = "4";
            presenter.wechatLogin(wechatCode);
            event.setUsed(true);
        }
    }

    @Override
    public void goBindPhone(String openId, String unionId) {
        Intent intent = new Intent(getContext(), BindPhoneActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("unionId", unionId);
        // The WeChat code goes along with openId and unionId.
        intent.putExtra("wechat_code", wechatCode);
        startActivity(intent);
    }

    @Override
    public void onWechatLoginFailed() {
        // Only logs the failure with code "0" and the current channel; the presenter shows the
        // toast.
        HashMap<String, String> eventParams = FirstEventHelper.INSTANCE.getEventParams();
        eventParams.put("code", "0");
        eventParams.put("login_channel", loginChannel);
        eventParams.put("client_type", LoginEvent.INSTANCE.getClientTypeValue(mActivity));
        LoginEvent.INSTANCE.onEventWithParams(mActivity, "login_stu", eventParams);
    }
}
