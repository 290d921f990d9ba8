/*
 * Hosts one BridgeWebView that opens the page named by the intent's linkUrl extra and connects it
 * to native features through several bridge helpers and WebPagePresenter2. initViews creates the
 * web view and binds WebMainServiceHelper. initData reads both of those, then builds the bridges,
 * styles the toolbar from intent extras and loads the URL with a token header. Flags in the URL
 * drive orientation, toolbar and status bar visibility, and the back path. Events and login go
 * straight through EventBus and LoginJudgeAction in the main process, or through the bound service
 * when the page runs in another process.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import com.toptechs.libaction.action.ActionDispatcher;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ProcessUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.umeng.socialize.UMShareAPI;
import com.cyvozo.children.parents.aidl.LoginCallback;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.di.component.WebPageActivityComponentImpl;
import com.cyvozo.children.parents.am.di.module.ProjectModule;
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.webpage.callback.CombinedAction;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.webpage.helper.AddressPickerBridge;
import com.cyvozo.children.parents.am.webpage.helper.AppRouteHelper;
import com.cyvozo.children.parents.am.webpage.helper.PreschoolEvaluationBridge;
import com.cyvozo.children.parents.am.webpage.helper.VideoSquareBridge;
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper;
import com.cyvozo.children.parents.am.webpage.helper.WebResourceBridge;
import com.cyvozo.children.parents.am.tmallsign.presenter.WebPagePresenter2;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionLoading;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionAction;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.service.WebChildService;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.util.X5Checker;
import com.cyvozo.children.parents.indicator.ZmIndicatorTrack;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.lib_common.widgt.StatusBarUtils;
import com.zenvevio.lib.zml.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class WebPageActivity extends BaseMvpActivity<WebPageContract.WebPageView, WebPagePresenter2> implements WebPageContract.WebPageView, IAiTransitionAction {

    /**
     * Value of the TAG int extra that makes initViews show the homework transition loading. Any
     * other value, including the -100 default, shows nothing.
     */
    public static final int AI_HOMEWORK_TAG = 10;
    /**
     * Also serves as the intent extra key for that int tag.
     */
    public static final String TAG = "WebPageActivityTAG";
    @Inject
    HeaderStore requestHeaderHelper;
    @Inject
    KidsApiService apiService;

    //头部信息
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    /**
     * webView
     */
    @BindView(R.id.web_view_layout)
    FrameLayout webViewLayout;

    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    /**
     * Created in initViews rather than bound from the layout, and added as the only child of
     * webViewLayout. It is null after onDestroy, or if initViews failed early, which is why most
     * callers check it.
     */
    BridgeWebView webView;

    /**
     * Read from the is_mine extra, which showSignInfo sets to true. When true, onDestroy posts a
     * MineRefreshEvent.
     */
    private boolean isMine;

    private ShareDialog shareDialog;
    /**
     * The SSL dialog shown most recently and the handler it belongs to. onSslError cancels the
     * stored handler if its dialog is still showing, then replaces both.
     */
    private CustomDialog sslErrorDialog;
    private SslErrorHandler sslErrorHandler;

    //是否结束webpage页面
    private boolean isFinishRequested;

    /**
     * The bridges are built in initData. Each stays null if initData threw before reaching it, so
     * back handling and onActivityResult check them for null.
     */
    private VideoSquareBridge resultHandler;
    private PreschoolEvaluationBridge pageController;
    private AddressPickerBridge bridgeHelper;
    private WebResourceBridge backNavigator;
    private AppRouteHelper webHelper;

    /**
     * Bound in initViews and shared with the presenter, WebResourceBridge, VideoSquareBridge and
     * the share dialog. It carries events, login and login-state changes when this page is not in
     * the main process.
     */
    private WebMainServiceHelper webChildClient;

    /**
     * Replaced on every startLoginAction call and added to ActionDispatcher as the valid check
     * before doCall.
     */
    LoginJudgeAction loginHelper;

    /**
     * The white common color. initData also uses it as the default title background, so
     * applyTitleStyle sees an equal color when no title_background_color extra is given.
     */
    private int titleTextColor;
    /**
     * Created lazily on the first share tap and reused after that.
     */
    private RxPermissions rxPermissions;
    // 作业加载中
    private AiTransitionLoading homeworkTransitionDialog = null;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initListener() {
        // The toolbar back arrow goes through back2Pre, so checkBack pages and the exit
        // confirmation apply to it as well.
        toolbar.setLeftClickListener(v -> back2Pre());
    }

    @Override
    public void initInjector() {
        // Fills requestHeaderHelper and apiService. apiService must be set before initData passes
        // it to WebResourceBridge.
        WebPageActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .webPageModule(new ProjectModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {

        // Errors while building the web view are swallowed. webView may then stay null, while the
        // service below is still bound.
        try {
            //removeSessionCookies 移除所有session（仅当次生命周期有效，即为本次APP运行期间可保持状态）cookie
            CookieManager.getInstance().removeSessionCookies(null);

            //检查X5内核加载
            X5Checker.INSTANCE.check(this);

            // Created with this activity as context. It replaces anything already in
            // webViewLayout, so onDestroy can detach it from that parent.
            webView = new BridgeWebView(this);
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webViewLayout.removeAllViews();
            webViewLayout.addView(webView);

            // The presenter sets up the web view with the progress bar and toolbar before initData
            // loads any URL.
            mPresenter.initWebView(webView, loadingView, toolbar);

            // The -100 default never equals AI_HOMEWORK_TAG, so the dialog only appears when a
            // caller passes 10.
            int tag = this.getIntent().getIntExtra(TAG, -100);
            showHomeworkDialog(tag);
        } catch (Exception ignored) {
        }
        // Clears WebChildService's running flag. The helper is then created and bound even if the
        // try block above failed.
        WebChildService.Companion.setRunning(false);
        webChildClient = new WebMainServiceHelper(this);
        webChildClient.bindService();
        // The presenter receives the same helper instance that the bridges get in initData.
        mPresenter.setWebMainService(webChildClient);
    }

    @Override
    public void initData() {

        // Everything below depends on webView and webChildClient from initViews. Any exception
        // silently stops the rest of setup, including the URL load.
        try {
            titleTextColor = getResources().getColor(R.color.common_white_color);

            String title = this.getIntent().getStringExtra("linkTitle");
            // Defaults to Gravity.LEFT. setTitleText shows the title on the left for LEFT and in
            // the middle for CENTER, and any other value shows no title text.
            int titleMode = this.getIntent().getIntExtra("linkTitleGravity", Gravity.LEFT);
            boolean titleChangeDisabled = this.getIntent().getBooleanExtra("linkTitleChangeDisable", false);
            // Defaults to titleTextColor, so without this extra applyTitleStyle takes its plain
            // branch.
            int bgColor = this.getIntent().getIntExtra("title_background_color", titleTextColor);
            String tmallLink = this.getIntent().getStringExtra("linkeTmallUrl");

            isMine = this.getIntent().getBooleanExtra("is_mine", false);
            isFinishRequested = this.getIntent().getBooleanExtra("is_finish", false);

            pageController = new PreschoolEvaluationBridge(webView, this);
            bridgeHelper = new AddressPickerBridge(webView, this);

            // WebResourceBridge is the only bridge given apiService. back2Pre hands back presses
            // to it on checkBack pages.
            backNavigator = new WebResourceBridge(this, webView, apiService, webChildClient);
            resultHandler = new VideoSquareBridge(this, webView);
            resultHandler.setServiceHelper(webChildClient);

            webHelper = new AppRouteHelper(webView);
            webHelper.init();

            LoginHelper.restoreLoginStateSilently();
            applyTitleStyle(bgColor);
            mPresenter.setTitleChangeDisabled(titleChangeDisabled);
            // setTitleText reads the mode back from the presenter, so setTitleMode has to run
            // before it.
            mPresenter.setTitleMode(titleMode);
            mPresenter.setTitle(title);
            this.setTitleText(title);
            mPresenter.setTmallUrl(tmallLink);
            // 开始加载url
            loadIntentUrl(getIntent());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showShareButton(boolean show, String title, String content, String url) {
        // Nothing changes when there is no toolbar.
        if (toolbar == null) {
            return;
        }
        if (show) {
            toolbar.getmRightTextView().setVisibility(View.VISIBLE);
            // 13 dp of padding around the share icon, converted to pixels.
            int padding = DensityUtils.dpToPx(13.0F);
            toolbar.setRightIcon(R.drawable.icon_share, padding);
            // The lambda captures this call's url, title and content, so a later call replaces
            // what a tap will share.
            toolbar.setRightClickListener(v -> requestSharePermission(url, title, content, v));
        } else {
            // INVISIBLE rather than GONE keeps the slot's layout space. The click listener is
            // cleared as well.
            toolbar.getmRightTextView().setVisibility(View.INVISIBLE);
            toolbar.setRightClickListener(null);
        }
    }

    //请求存储权限
    @SuppressLint("CheckResult")
    private void requestSharePermission(String url, String title, String content, View view) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(WebPageActivity.this);
        }

        // The subscription is handed to the presenter's disposables. The share dialog opens only
        // if WRITE_EXTERNAL_STORAGE is granted; otherwise a toast asks the user to grant it in
        // settings.
        mPresenter.addDisposable(
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showShareDialog(url, title, content);
                            } else {
                                toast("请到设置中添加相关权限");
                            }
                        })
        );
    }

    private void notifyShareSuccess(View view) {
        // Reports success to the page through sendShareResult. The clicked view is not used.
        sendShareResult(true);
    }

    /**
     * SSL证书验证失败时提示，不加载该页
     */
    @Override
    public void onSslError(SslErrorHandler handler) {
        // A new SSL error cancels the previous handler only if its dialog is still showing, then
        // drops that dialog, so at most one SSL dialog is up at a time.
        if (sslErrorDialog != null) {
            if (sslErrorDialog.isShowing() && sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
            sslErrorDialog.dismiss();
        }
        sslErrorHandler = handler;
        sslErrorDialog = new CustomDialog(this, "ssl证书验证失败，是否继续？", "",
                "继续", "取消");
        // The dialog cannot be dismissed by back or an outside touch, so the user has to press a
        // button.
        sslErrorDialog.setCancelable(false);
        sslErrorDialog.setCanceledOnTouchOutside(false);
        sslErrorDialog.setBtnPositiveListener(v -> onSslProceed(handler, v));
        sslErrorDialog.setBtnCancelListener(v -> onSslCancel(handler, v));
        sslErrorDialog.show();
    }

    private void onSslProceed(SslErrorHandler handler, View v) {
        handler.cancel();
        sslErrorDialog.dismiss();
    }

    private void onSslCancel(SslErrorHandler handler, View v) {
        handler.cancel();
        sslErrorDialog.dismiss();
    }

    private void loadIntentUrl(Intent intent) {
        // The same link drives orientation, the query flags, cookie sync and the load. A missing
        // extra gives null, which applyOrientation treats as portrait.
        String link = intent.getStringExtra("linkUrl");
        TmallSignBen ben = (TmallSignBen) intent.getSerializableExtra("tmall_Sign");

        // applyOrientation also runs applyQueryFlags on the same link before loading.
        applyOrientation(link);
        mPresenter.setTmallSign(ben);
        // Cookies are synced for the link before loadUrl, so they are in place for the first
        // request.
        mPresenter.syncCookies(link);
        Map<String, String> extraHeaders = new HashMap<>();
        // The current user's access token goes as a token header on this load only. reloadPage and
        // in-page navigation add no such header.
        extraHeaders.put("token", UserInfoHelper.getCurrentUser().getAccessToken());
        webView.loadUrl(link, extraHeaders);
    }

    /**
     * 刷新当前页面
     */
    private void reloadPage() {
        if (webView == null || mPresenter == null) {
            return;
        }
        // Syncs cookies for the URL shown now and then reloads it. Both login flows use this as
        // their reload step.
        String url = webView.getUrl();
        mPresenter.syncCookies(url);
        webView.reload();
    }

    /**
     * Any current URL that contains this marker makes goBackOrFinish leave the activity instead of
     * stepping back in history.
     */
    public static final String FORCED_FINISH_PARAM = "&forcedFinishWebPage=true";

    @Override
    public void openFreeCoursePage() {
        // Always routed through the main thread before FreeCourseActivity is started.
        ThreadUtils.runOnMainThread(() -> openFreeCourse());
    }

    @Override
    public void onTransitionClickBack(@NotNull View v) {
        // Back on the homework loading leaves the page the same way a finish does, including the
        // is_home handling.
        goBackOrHome();
    }

    @Override
    public void onTransitionClickRetry(@NotNull View v) {

    }

    @Override
    public void onTransitionClickCancel(@NotNull View v) {

    }

    @Override
    public void back2Pre() {
        // On pages whose URL has checkBack=true, WebResourceBridge decides what back does.
        // Otherwise, or if that bridge was never built, handleBack runs.
        if (!isCheckBackUrl() || backNavigator == null) {
            handleBack();
        } else {
            backNavigator.checkBack();
        }
    }

    public void handleBack() {
        // PreschoolEvaluationBridge can block leaving the page and show a confirmation instead.
        if (pageController != null && pageController.isExitBlocked()) {
            pageController.showExitConfirm();
        } else {
            goBackOrFinish();
        }
    }

    public void goBackOrFinish() {
        String url = "";
        if (webView != null) url = webView.getUrl();

        // Example: a URL ending in ?a=1&forcedFinishWebPage=true finishes even with history. The
        // marker includes its leading ampersand, so forcedFinishWebPage=true as the first query
        // parameter does not match.
        boolean forcedFinish = !TextUtils.isEmpty(url) && url.contains(FORCED_FINISH_PARAM);
        // History is popped only when is_finish was not set and the URL has no forced-finish
        // marker. Otherwise the whole activity is left.
        if (webView != null && webView.canGoBack() && !isFinishRequested && !forcedFinish) {
            webView.goBack();
        } else {
            goBackOrHome();
        }
    }

    public boolean isCheckBackUrl() {
        // This is a plain substring test, so the marker counts anywhere in the URL.
        return webView != null && webView.getUrl() != null && webView.getUrl().contains("checkBack=true");
    }

    public void goBackOrHome() {
        // With is_home set, leaving opens MainActivity and finishes this activity. Otherwise the
        // base back2Pre runs.
        if (getIntent() != null && getIntent().getBooleanExtra("is_home", false)) {
            this.go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
        } else {
            super.back2Pre();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK and to VideoSquareBridge. Only request code 1 also
        // goes to the presenter's file-chooser handler, along with the application context.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null && requestCode == 1) {
            ((WebPagePresenter2) mPresenter).onFileChooserResult(this.getApplicationContext(), data, resultCode);

        }
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openIntent(Intent intent, int requestCode) {
        // Wraps the page's intent in a system chooser. The result comes back through
        // onActivityResult with the same request code.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), requestCode);
    }

    @Override
    protected void onDestroy() {
        // Posted before teardown, because postEvent may need webChildClient, which is unbound
        // further down.
        if (isMine) {
            postEvent(new MineRefreshEvent(true));
        }


        if (pageController != null) {
            pageController.release();
            pageController = null;
        }

        // Loading is stopped, JavaScript is turned off and the view is detached from webViewLayout
        // before destroy() is called.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            System.gc();
        }
        if (backNavigator != null) {
            backNavigator.release();
            backNavigator = null;
        }

        // Unbound only after the web view and the bridges that use it are gone. The field keeps
        // its reference.
        if (webChildClient != null) {
            webChildClient.unBindService();
        }
        // Dismissed only if getHomeworkTransitionDialog ever created it.
        if (homeworkTransitionDialog != null) {
            homeworkTransitionDialog.dismiss();
        }
        if (sslErrorDialog != null && sslErrorDialog.isShowing()) {
            sslErrorDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity loads the new intent's URL in the same web view. Title, bridges,
        // is_mine and is_finish from the first intent stay as they were.
        loadIntentUrl(intent);
    }

    public AddressPickerBridge getBridgeHelper() {
        return bridgeHelper;
    }

    private void openMainTab(MainSelectTabEvent.Tab tab) {
        // Starts MainActivity and then posts the tab event through postEvent, so the tab switch
        // also works from another process.
        go2Next(MainActivity.class);
        postEvent(new MainSelectTabEvent(tab));
    }

    private void openFreeCourse() {
        FreeCourseActivity.Companion.routingToActivity(this);
    }

    private void openShotStatus() {
        this.go2Next(VideoSquareShotStatusActivity.class);
    }

    private void postEvent(Object event) {
        // In the main process EventBus delivers the event directly. In any other process the event
        // goes through the bound service, and it is dropped if the helper is missing.
        if (ProcessUtils.isMainProcess()) {
            EventBusUtils.postEvent(event);
        } else {
            if (webChildClient != null) {
                webChildClient.eventPost(event);
            }
        }
    }

    /**
     * Runs on an EventBus background thread and only forwards the change to the service helper.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loginStatusChangeEvent(LoginStatusChangeEvent event) {
        if (event != null && webChildClient != null) {
            webChildClient.loginStatusChange();
        }
    }

    private String beginHomeworkLoading() {
        ZmIndicatorTrack instance = ZmIndicatorTrack.INSTANCE;
        String btId = instance.createUuid();
        instance.reportEvent("h5_homework_loading_start", btId, true, "");
        return btId;
    }

    /**
     * Main-process login. It stores the target page and optional label in a bundle, logs out
     * through the header store, then queues a CombinedAction that reloads the page and opens
     * sharedLink as an app link, with a new LoginJudgeAction as its valid check.
     */
    private void startLoginAction(String targetPage, String loginLabel, String sharedLink) {
        Bundle args = new Bundle();
        args.putString("target_page_to_login_page", targetPage);
        // Null or empty labels are left out of the bundle.
        if (!TextUtils.isEmpty(loginLabel)) {
            args.putString("login_label", loginLabel);
        }

        LoginHelper.logoutWithEvent(requestHeaderHelper);

        this.loginHelper = new LoginJudgeAction(this, args);

        ActionDispatcher.getInstance().addAction(new CombinedAction(this::reloadPage, new CombinedAction.LinkAction(sharedLink) {
            @Override
            public void call(String args) {
                WebPageActivity.this.openAppLink(args);
            }
        })).addValid(loginHelper).doCall();
    }

    /**
     * Out-of-process login. The bound service runs the login, and its callback reloads the page
     * and opens sharedLink as an app link. Nothing happens when the helper is null.
     */
    private void startLoginActionRemote(String targetPage, String loginLabel, String sharedLink) throws RemoteException {
        if (webChildClient != null) {
            webChildClient.login(targetPage, loginLabel, new LoginCallback.LoginCallbackStub() {

                private void reloadPageOnLogin() {
                    WebPageActivity.this.reloadPage();
                }

                private void showLinkMessage(String args) {
                    new CombinedAction(this::reloadPageOnLogin, new CombinedAction.LinkAction(args) {
                        @Override
                        public void call(String args) {
                            WebPageActivity.this.openAppLink(args);
                        }
                    }).call();
                }

                @Override
                public void call() throws RemoteException {
                    // The callback may arrive off the main thread, so reload and routing are moved
                    // onto it.
                    ThreadUtils.runOnMainThread(() -> showLinkMessage(sharedLink));
                }
            });
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        // The base class does not set the status bar here. applyTitleStyle sets it from the title
        // background color instead.
        return false;
    }

    private void applyTitleStyle(int color) {
        // A custom background color gives a white back icon, white left text, that toolbar color
        // and setStatusBar(true, color). The default white background gives the homework back icon
        // and the title text color.
        if (color != titleTextColor) {
            StatusBarUtils.setTranslucent(this);
            setStatusBar(true, color);
            toolbar.setLeftIcon(R.drawable.icon_white_back, 0);
            toolbar.getmLeftTextView().setTextColor(titleTextColor);
            toolbar.setBackgroundColor(color);
        } else {
            StatusBarUtils.setTranslucent(this);
            setStatusBar(false, titleTextColor);
            toolbar.getmLeftTextView().setTextColor(getResources().getColor(R.color.title_text_color));
            toolbar.setLeftIcon(R.drawable.icon_homework_back, 0);
        }
    }

    /**
     * 显示分享页面
     */
    private void showShareDialog(String url, String title, String content) {
        // One ShareDialog is reused per activity. Its share info, service helper and success
        // listener are reset on each call.
        if (shareDialog == null) {
            this.shareDialog = ShareDialog.newInstance();
        }
        shareDialog.setShareInfo(url, title, content);
        shareDialog.setWebMainServiceHelper(webChildClient);
        shareDialog.setShareSuccessListener(view -> notifyShareSuccess(view));
        // Checks both isAdded and the fragment tag, so repeated taps cannot add the dialog a
        // second time.
        if (!shareDialog.isAdded() && this.getSupportFragmentManager().findFragmentByTag("shareDialog") == null) {
            shareDialog.show(this.getSupportFragmentManager(), "shareDialog");
        }
    }

    @Override
    public void sendShareResult(boolean result) {
        if (webView != null) {
            // Calls the page's global shareResult function, for example
            // javascript:shareResult(true).
            String var = "javascript:shareResult(" + result + ")";
            webView.loadUrl(var);
        }
    }

    @Override
    public void startLogin(String channelAction, String label, String finalLink) throws RemoteException {
        // Chooses the local or the remote login path by process, the same way postEvent does.
        if (ProcessUtils.isMainProcess()) {
            this.startLoginAction(channelAction, label, finalLink);
        } else {
            startLoginActionRemote(channelAction, label, finalLink);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        // Any mode other than LEFT or CENTER leaves the toolbar title unchanged.
        if (mPresenter.getTitleMode() == Gravity.LEFT) {
            toolbar.setLeftText(title);
        } else if (mPresenter.getTitleMode() == Gravity.CENTER) {
            toolbar.setMiddleText(title);
        }
    }

    @Override
    public void openAppLink(String linkText) {
        if (TextUtils.isEmpty(linkText)) {
            return;
        }
        // Only these exact zmkp links are handled. Any other text, including one of these with
        // extra query parts, is ignored.
        switch (linkText) {
            case "zmkp://parentInformation":
                openParentInformation();
                break;
            case "zmkp://appoint":
                openFreeCoursePage();
                break;
            case "zmkp://tab/evaluation":
                openMainTab(MainSelectTabEvent.Tab.TEST_COURSE);
                break;
            case "zmkp://tokenCourse":
                openMainTab(MainSelectTabEvent.Tab.LESSON);
                break;
            case "zmkp://myVideos":
                // Like appoint, this link is moved onto the UI thread. The tab links call straight
                // through.
                openShotStatusOnUi();
                break;
            case "zmkp://mine":
                openMainTab(MainSelectTabEvent.Tab.MINE);
                break;
            case "zmkp://studyCompany":
                openMainTab(MainSelectTabEvent.Tab.ACCOMPANY);
                break;
        }
    }

    @Override
    public void openParentInformation() {
        this.go2Next(ParentActivity.class, NavigationMode.CAN_BACK);
    }

    //UI线程进入快拍
    private void openShotStatusOnUi() {
        runOnUiThread(() -> openShotStatus());
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSignInfo(String linkUrl, TmallSignBen tmallSignBen) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        bundle.putSerializable("tmall_Sign", tmallSignBen);
        bundle.putBoolean("is_mine", true);
        // Opens another instance of this activity for the sign link. It is marked is_mine, so
        // closing it posts MineRefreshEvent.
        this.go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }


    public void showHomeworkDialog(int tag) {
        // Shown only for tag 10, and only if it is not already showing.
        if (AI_HOMEWORK_TAG == tag) {
            if (getHomeworkTransitionDialog() != null && !getHomeworkTransitionDialog().isShow()) {
                getHomeworkTransitionDialog().show();
            }
        }
    }

    public AiTransitionLoading getHomeworkTransitionDialog() {
        // Built once and reused. Its enter action does nothing but dismiss it.
        if (homeworkTransitionDialog == null) {
            homeworkTransitionDialog = new AiTransitionLoading.Builder(this)
                    .bgDrawable(R.drawable.bg_ai_homework)
                    .containerView(R.id.root_page)
                    .showProcess(false)
                    .svgaAnim1("aiclassroom/transition_homework_ren.svga")
                    .svgaRatio("590:237")
                    .svgaMarginBottom(DensityUtils.dpToPx(13.0F))
                    .svgaWidth(DensityUtils.dpToPx(500.0F))
                    .enterAction(loading -> {
                        loading.dismiss();
                        return null;
                    })
                    .build();
        }
        return homeworkTransitionDialog;
    }

    public PreschoolEvaluationBridge getPageController() {
        return pageController;
    }

    public CommonToolBar getToolbar() {
        return toolbar;
    }

    public WebMainServiceHelper getWebChildClient() {
        return webChildClient;
    }


    public void applyOrientation(String value) {
        // Skipped while finishing or before the toolbar is bound, which also skips
        // applyQueryFlags.
        if (this.isFinishing() || toolbar == null) return;
        int flags = getResources().getConfiguration().orientation;
        // Example: a URL with orientation=landscape on a portrait screen requests landscape. Any
        // URL without it, or null, requests portrait, but only when the screen is currently
        // landscape.
        if (!TextUtils.isEmpty(value) && value.contains("orientation=landscape")) {   //横屏
            if (flags == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {   //竖屏
            if (flags == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        applyQueryFlags(value);
    }

    public void applyQueryFlags(String value) {
        // The toolbar is shown again for any URL without the flag, so each load through here
        // resets it.
        if (!TextUtils.isEmpty(value) && value.contains("hideNavigationBar=true")) {   //导航栏隐藏
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        // Full screen is cleared only on an explicit hideStatusBar=false. A URL with neither flag
        // keeps the current window state.
        if (!TextUtils.isEmpty(value) && value.contains("hideStatusBar=true")) {
            //隐藏状态栏
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (!TextUtils.isEmpty(value) && value.contains("hideStatusBar=false")) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
