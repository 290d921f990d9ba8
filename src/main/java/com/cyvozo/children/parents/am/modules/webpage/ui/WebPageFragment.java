/*
 * Hosts a bridge-capable web view inside a fragment. initViews builds the view, and initData loads
 * the URL stored under "linkUrl" with the current user's token header after syncing cookies
 * through the presenter. The presenter drives the page through the WebPageContract callbacks:
 * loading indicator, share button, SSL prompt, login and in-app links. Back navigation walks web
 * history before leaving the fragment. onDestroyView destroys and nulls webView, which is why most
 * methods that touch it check for null first. Both initViews and initData call mPresenter, so
 * initInjector must have set it by then.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.di.component.WebPageFragmentComponentImpl;
import com.cyvozo.children.parents.am.di.module.ProjectInteractorModule;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.webpage.callback.CombinedAction;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.webpage.helper.AppRouteHelper;
import com.cyvozo.children.parents.am.ui.webpage.presenter.WebPagePresenter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.util.X5Checker;
import com.cyvozo.children.parents.indicator.ZmIndicatorTrack;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.toptechs.libaction.action.ActionDispatcher;
import com.zenvevio.lib.zml.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WebPageFragment extends BaseMvpFragment<WebPageContract.WebPageView, WebPagePresenter> implements WebPageContract.WebPageView {
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.web_view_layout)
    FrameLayout webViewLayout;

    /**
     * This field is not bound by id. It is created in initViews and added to webViewLayout, and it
     * is null after onDestroyView or if creation threw.
     */
    BridgeWebView webView;

    @BindView(R.id.loadingView)
    ProgressBar loadingView;

    /**
     * Holds the SSL prompt currently shown and the handler it answers. onSslError replaces both
     * when a new error arrives.
     */
    private CustomDialog sslErrorDialog;
    private SslErrorHandler sslErrorHandler;

    @Inject
    KidsApiService apiService;

    @Inject
    HeaderStore requestHeaderHelper;

    /**
     * Created lazily on the first share tap and then reused.
     */
    private RxPermissions permissionHelper;
    private ShareDialog shareDialog;


    /**
     * Read in initData from the white color resource; updateTitleStyle compares a background color
     * against it.
     */
    private int defaultTitleColor;

    /**
     * startLogin replaces this with a new LoginJudgeAction on each call.
     */
    LoginJudgeAction loginAction;

    /**
     * Built in initData around whatever webView holds at that point.
     */
    private AppRouteHelper webLoader;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initInjector() {
        // Builds a component from the application component and injects this fragment, which fills
        // the @Inject fields.
        WebPageFragmentComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .webPageFragmentModule(new ProjectInteractorModule())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        toolbar.setLeftClickListener(this::onBackClicked);
    }

    @Override
    public void initViews() {
        // If X5Checker or the web view constructor throws, the exception is swallowed and webView
        // stays null.
        try {
            X5Checker.instance.check(mActivity);
            webView = new BridgeWebView(mActivity);
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Clears the container first, so a repeated initViews does not stack a second web
            // view.
            webViewLayout.removeAllViews();
            webViewLayout.addView(webView);
            // The toolbar starts hidden and is handed to the presenter together with the loading
            // view.
            toolbar.setVisibility(View.GONE);
            mPresenter.initWebView(webView, loadingView, toolbar);
        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {
        try {
            defaultTitleColor = getResources().getColor(R.color.common_white_color);
            // With no arguments, nothing is loaded.
            if (getArguments() != null) {
                loadLinkUrl(getArguments());
            }
        } catch (Exception e) {

        }

        // This runs outside the try block, so it still executes when webView is null.
        webLoader = new AppRouteHelper(webView);
        webLoader.init();
    }

    private void onBackClicked(View v) {
        back2Pre();
    }

    private void loadLinkUrl(Bundle bundle) {
        // A missing key gives null, which is passed on unchanged to syncCookies and loadUrl.
        String linkUrl = bundle.getString("linkUrl");
        mPresenter.syncCookies(linkUrl);

        // The only extra request header is the current user's access token. If getCurrentUser()
        // returns null, the resulting exception is caught by initData's try block.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", UserInfoHelper.getCurrentUser().getAccessToken());
        webView.loadUrl(linkUrl, headerMap);
    }

    /**
     * Stores the URL under the "linkUrl" key that loadLinkUrl reads back.
     */
    public static WebPageFragment newInstance(String loadUrl) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", loadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CommonToolBar getToolbar() {
        return toolbar;
    }

    public void setTitleText(String title) {
        // Only LEFT and CENTER gravity set the text; any other value leaves the title unchanged.
        if (mPresenter.getTitleGravity() == Gravity.LEFT) {
            toolbar.setLeftText(title);
        } else if (mPresenter.getTitleGravity() == Gravity.CENTER) {
            toolbar.setMiddleText(title);
        }
    }

    @Override
    public void openIntent(Intent intent, int requestCode) {
        // Wraps the intent in a system chooser. The result returns to this fragment's
        // onActivityResult with the same requestCode.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), requestCode);
    }

    @Override
    public void showShareButton(boolean show, String title, String content, String url) {
        // The toolbar is null after unbind, and then the call is ignored.
        if (toolbar == null) return;

        if (show) {
            toolbar.getmRightTextView().setVisibility(View.VISIBLE);
            // 13 dp of padding, converted to pixels by DensityUtils.
            int padding = DensityUtils.dpToPx(13.0F);
            toolbar.setRightIcon(R.drawable.icon_share, padding);

            // Each tap first asks for the write-storage permission. The share data is captured
            // from this call, so a later showShareButton call overwrites it.
            toolbar.setRightClickListener(v -> {
                requestStoragePermission(url, title, content, v);
            });

        } else {
            // INVISIBLE, unlike GONE, keeps the right-hand slot's space in the layout.
            toolbar.getmRightTextView().setVisibility(View.INVISIBLE);
            toolbar.setRightClickListener(null);
        }
    }


    private void requestStoragePermission(String url, String title, String content, View v) {
        // 申请写存储权限

        if (permissionHelper == null) {
            // Created once and reused for every later share tap.
            permissionHelper = new RxPermissions(this);
        }
        // The subscription is passed to the presenter's addDisposable rather than kept here.
        mPresenter.addDisposable(
                permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> onStoragePermissionResult(url, title, content, aBoolean))
        );

    }

    private void onStoragePermissionResult(String url, String title, String content, Boolean permissionGranted) throws Exception {
        // When permission is granted, the share dialog opens; when it is denied, a toast tells the
        // user to grant the permission in settings.
        if (permissionGranted) {
            showShareDialog(url, title, content);
        } else {
            toast("请到设置中添加相关权限");
        }

    }


    private void showShareDialog(String url, String title, String content) {

        // A single dialog instance is reused, and its share info and listener are overwritten on
        // each call.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance();
        }
        shareDialog.setShareInfo(url, title, content);
        shareDialog.setShareSuccessListener(v -> onShareDialogShared(v));
        // Skips showing when this instance is already added or any fragment is registered under
        // the "shareDialog" tag, so repeated taps cannot open it twice.
        if (!shareDialog.isAdded()) {
            if (getChildFragmentManager().findFragmentByTag("shareDialog") == null) {
                shareDialog.show(getChildFragmentManager(), "shareDialog");
            }
        }
    }

    /**
     * 分享弹窗的回调
     */
    private void onShareDialogShared(View v) {
        // This path only ever reports true to the page.
        sendShareResult(true);
    }


    @Override
    public void sendShareResult(boolean shared) {
        if (webView != null) {
            // Calls the page's JavaScript shareResult function, for example
            // "javascript:shareResult(true)".
            webView.loadUrl("javascript:shareResult(" + shared + ")");
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void back2Pre() {
        // Overrides the base back action so that web history is used up first.
        goBackOrExit();
    }

    public void back2PreSuper() {
        // Bypasses the override above to reach the base class back2Pre.
        super.back2Pre();
    }

    @Override
    public void openParentInformation() {
        go2Next(ParentActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public void openFreeCoursePage() {
        FreeCourseActivity.Companion.routingToActivity(getActivity());
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSslError(SslErrorHandler handler) {
        // When the fragment is detached, no dialog can be built, and the handler is left as it is.
        if (getActivity() == null) {
            return;
        }

        // If a previous prompt is still open, its handler is cancelled before the prompt is
        // replaced.
        if (sslErrorDialog != null) {
            if (sslErrorDialog.isShowing() && sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
            sslErrorDialog.dismiss();
        }
        // The handler is kept so that a later error can cancel it.
        sslErrorHandler = handler;
        sslErrorDialog = new CustomDialog(getActivity(), "ssl证书验证失败，是否继续？", "", "继续", "取消");
        // The prompt cannot be closed by back or by an outside touch. It closes only through one
        // of its two buttons, and both of them answer the handler.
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

    @Override
    public void showSignInfo(String linkUrl, TmallSignBen tmallSignBen) {
    }

    @Override
    public void startLogin(String channelAction, String label, String finalLink) {
        // The login target goes under "target_page_to_login_page"; the label key is added only
        // when the label is non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("target_page_to_login_page", channelAction);
        if (!TextUtils.isEmpty(label)) {
            bundle.putString("login_label", label);
        }

        // The current session is ended through LoginHelper before the login check is queued.
        LoginHelper.logoutWithEvent(requestHeaderHelper);
        loginAction = new LoginJudgeAction(mActivity,bundle);
        // The combined action holds a reload of this page and a link action that sends finalLink
        // to openAppLink. The dispatcher gates it on loginAction through addValid, then doCall
        // runs it.
        ActionDispatcher.getInstance()
                .addAction(new CombinedAction(() -> reloadPage(), new CombinedAction.LinkAction(finalLink) {
                    @Override
                    public void call(String link) {
                        WebPageFragment.this.openAppLink(link);
                    }
                }))
                .addValid(loginAction)
                .doCall();

    }

    private void selectMainTab(MainSelectTabEvent.Tab tab) {
        // Opens MainActivity, then posts the tab selection event on the event bus.
        go2Next(MainActivity.class);
        EventBusUtils.post(new MainSelectTabEvent(tab));
    }

    private void openMyVideos() {
        // Posted to the UI thread, so callers on any thread can use it.
        mActivity.runOnUiThread(() -> openVideoSquare());
    }

    private void openVideoSquare() {
        go2Next(VideoSquareShotStatusActivity.class);
    }

    private void reloadPage() {
        // Returns quietly after teardown or when the presenter is missing.
        if (webView == null || mPresenter == null) {
            return;
        }
        // Cookies are synced again for the current URL before the reload, in the same way as
        // loadLinkUrl.
        String link = webView.getUrl();
        mPresenter.syncCookies(link);
        webView.reload();

    }

    @Override
    public void openAppLink(String eventParam) {
        // Null or empty links are ignored, and unknown links fall through to default, which does
        // nothing.
        if (TextUtils.isEmpty(eventParam)) {
            return;
        }
        switch (eventParam) {
            case "zmkp://tokenCourse":
                selectMainTab(MainSelectTabEvent.Tab.LESSON);
                break;
            case "zmkp://myVideos":
                openMyVideos();
                break;
            case "zmkp://mine":
                selectMainTab(MainSelectTabEvent.Tab.MINE);
                break;
            case "zmkp://studyCompany":
                selectMainTab(MainSelectTabEvent.Tab.ACCOMPANY);
                break;
            case "zmkp://appoint":
                openFreeCoursePage();
                break;
            case "zmkp://parentInformation":
                openParentInformation();
                break;
            default:
                break;
        }
    }

    private void updateTitleStyle(int titleBackgroundColor) {
        // 设置文字颜色
        if (titleBackgroundColor != defaultTitleColor) {
            toolbar.setLeftIcon(R.drawable.icon_white_back, 0);
            toolbar.getmLeftTextView().setTextColor(defaultTitleColor);
            toolbar.setBackgroundColor(titleBackgroundColor);
        } else {
            toolbar.getmLeftTextView().setTextColor(getResources().getColor(R.color.title_text_color));
            toolbar.setLeftIcon(R.drawable.icon_homework_back, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops loading and disables scripts before detaching the view from its parent and
        // destroying it. The parent cast relies on the view still being attached from initViews.
        // The field is then nulled so that the null checks elsewhere short-circuit.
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
        // Closes an open SSL prompt so it does not outlive the view.
        if (null != sslErrorDialog && sslErrorDialog.isShowing()) {
            sslErrorDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 上报 h5 作业加载开始事件，返回所用的 uuid
     */
    private String trackLoadingStart() {
        // Each call creates a fresh uuid, logs the start event under it and returns the uuid to
        // the caller.
        ZmIndicatorTrack tracker = ZmIndicatorTrack.INSTANCE;
        String uuid = tracker.createUuid();
        tracker.onEvent("h5_homework_loading_start", uuid, true, "");
        return uuid;
    }

    public void goBackOrExit() {
        // Steps back one page while web history allows it. With no history, or no web view, the
        // base class back action runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            back2PreSuper();
        }
    }

    /**
     * 当前页面链接是否带有 checkBack=true
     */
    public boolean needsCheckBack() {
        // This is a plain substring test, so "a?checkBack=true" and "a?xcheckBack=true1" both
        // count.
        return webView != null && webView.getUrl() != null && webView.getUrl().contains("checkBack=true");
    }
}
