/*
 * Presenter for an in-app web page: it configures a bridge-enabled web view, turns web view
 * callbacks into view updates and timing reports, and answers calls made by the page's scripts.
 * initWebView must run first, because it stores the web view and toolbar that nearly every other
 * method reads. It then installs the chrome client (progress, title, file pickers) and the web
 * view client (font interception, orientation, URL routing, timing reports), and registers two
 * script bridges. JavaScript-interface methods are called off the UI thread, so most bridge
 * methods post to the web view or go through ifViewAttached before touching views. Sharing goes
 * through ShareHelper directly in the main process; in any other process the image is written to a
 * cache file and handed to webMainService, and results come back through shareListener.
 */
package com.cyvozo.children.parents.am.tmallsign.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.children.parents.aidl.IShareCallback;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.aidl.api.bean.ShareChannel;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.BitmapHelper;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.SaveBitmapObservable;
import com.cyvozo.children.parents.am.util.SaveImageObserver;
import com.cyvozo.children.parents.am.util.ShareHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.util.WebViewFontUtils;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.PreschoolTestGuideDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.util.UriUtils;
import com.cyvozo.lib_common.crypto.FileNameUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.impl.CommonWebViewClient;
import com.zenvevio.lib.zml.impl.IWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Scoped to the fragment component and built by injection with the model; userStore is
 * field-injected after the constructor runs, so it cannot be used inside the constructor.
 */
@FragmentScope
public class WebPagePresenter2 extends BasePresenter<WebPageContract.WebPageView, WebPageContract.WebPageModel> implements WebPageContract.WebPagePresenter {
    /**
     * Name of the cache subfolder that shareLocalImage writes decoded share images into;
     * getShareImageDir joins it onto the app cache directory.
     */
    public final static String SHARE_IMAGE_DIR = "share_image";
    /**
     * Request code attached to every file-picker intent launched by the chrome client; the
     * matching activity result is expected to come back through onFileChooserResult.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;

    /**
     * Set by initWebView. Bridge methods check it for null before posting to it, and several cast
     * its context to WebPageActivity, so the view must be hosted by that activity.
     */
    private BridgeWebView webView;
    /**
     * Pending callback from the older single-file openFileChooser overloads; onFileChooserResult
     * answers it and then clears it.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser; onFileChooserResult answers it with a one-element
     * array or null and then clears it.
     */
    public ValueCallback<Uri[]> fileCallbackArray;

    /**
     * Link to the main-process service, used for event posting and sharing only when this
     * presenter runs outside the main process; cleared in destroy so later calls skip it.
     */
    private WebMainServiceHelper webMainService;

    /**
     * Last title accepted by onReceivedTitle or given to setTitle; it is also attached to every
     * page timing report via getTitle.
     */
    private String title;
    /**
     * Gravity.LEFT sends page titles to the toolbar's left text and Gravity.CENTER to its middle
     * text; any other value leaves the toolbar untouched.
     */
    private int titleMode = Gravity.LEFT;
    /**
     * When true, onReceivedTitle neither stores nor displays page titles.
     */
    private boolean titleChangeDisabled = false;
    private CommonToolBar titleBar;
    /**
     * Target passed to handleUrl when the page calls kidGoToTmall; while it is empty that call
     * does nothing.
     */
    private String tmallUrl;
    /**
     * Returned to the page as JSON by getAppUserInfo; it stays null until setTmallSign is called.
     */
    private TmallSignBen tmallSign;

    /**
     * Holds request headers; loginWithToken stores the accessToken header before fetching the user
     * and removes it again when the fetch fails.
     */
    @Inject
    HeaderStore userStore;

    /**
     * The model is kept by BasePresenter and reached later as mInteractor for the sign and
     * user-info requests.
     */
    @Inject
    public WebPagePresenter2(WebPageContract.WebPageModel interactor) {
        super(interactor);
    }

    /**
     * Set in onPageStarted. Finish and error reports send the current time minus this value, e.g.
     * a start at 1000 ms and a finish at 1850 ms reports 850.
     */
    long pageStartTime = 0;
    /**
     * Fresh random UUID per page start, sent with the start, end and error reports so they can be
     * matched as one load.
     */
    String pageLoadId = "";
    /**
     * Most recent image-save job; each save replaces the reference, and destroy disposes whichever
     * job is stored at that time.
     */
    private SaveBitmapObservable bitmapSaver;

    /**
     * Main process: posts straight to the local event bus. Other processes: forwards through
     * webMainService, and drops the event when that helper is not set.
     */
    private void postEvent(Object obj) {
        if (ProcessUtils.isMainProcess()) {
            EventBusUtils.postEvent(obj);
        } else if (webMainService != null) {
            webMainService.eventPost(obj);
        }
    }

    /**
     * Disposes the pending image save and drops the service link before the base teardown.
     */
    @Override
    public void destroy() {
        if (bitmapSaver != null) {
            bitmapSaver.dispose();
        }
        webMainService = null;
        super.destroy();
    }

    /**
     * One listener shared by the in-process share path and the remote-share callbacks; each
     * outcome shows a toast, and only while a view is attached.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.logE("jdoe", "分享成功");
            String result;
            // Saving to favourites counts as success for the toast but is not reported to the
            // page; every other platform also sends sendShareResult(true) to the view.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                result = "收藏成功啦";
            } else {
                ifViewAttached(webPageView -> webPageView.sendShareResult(true));
                result = "分享成功啦";
            }
            // Toast text depends on the branch above: the favourites case gets its own message,
            // all others the share-success message.
            ifViewAttached(webPageView -> showResult(result, webPageView));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.logE("jdoe", "分享失败");
            ifViewAttached(webPageView -> showError(webPageView));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ifViewAttached(webPageView -> showCancelled(webPageView));
        }

        private void showResult(String result, WebPageContract.WebPageView webPageView) {
            WebPagePresenter2.this.showToast(result);
        }

        private void showError(WebPageContract.WebPageView webPageView) {
            WebPagePresenter2.this.showToast("分享出错啦");
        }

        private void showCancelled(WebPageContract.WebPageView webPageView) {
            WebPagePresenter2.this.showToast("分享取消了");
        }
    };

    /**
     * Cache directory for share images, built from the app context, so it can be called before any
     * view exists.
     */
    public static String getShareImageDir() {
        return FileUtils2.getCacheDir(BaseApplication.getAppContext()) + File.separator + SHARE_IMAGE_DIR;
    }

    /**
     * A non-empty imageUrl wins: only the remote image is shared and the bitmap, icon, link, title
     * and content are ignored. Otherwise a web-page card is shared. The view is cast to Activity,
     * so the attached view must be one.
     */
    private void shareToChannel(String imageUrl, SHARE_MEDIA platform, Bitmap bitmap, String iconUrl, String urlToShare, String title, String content, WebPageContract.WebPageView webPageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            ShareHelper.shareWebPage((Activity) webPageView, platform, bitmap, iconUrl, urlToShare, title, content, shareListener);
            return;
        }
        ShareHelper.shareImageUrl((Activity) webPageView, platform, imageUrl, shareListener);
    }

    /**
     * Casts the view to FragmentActivity and runs the save composed with SchedulersHelper.io();
     * SaveImageObserver handles the outcome. The job is stored so destroy can dispose it.
     */
    private void saveBitmapFromFragment(Bitmap finalBitmap, WebPageContract.WebPageView webPageView) {
        bitmapSaver = new SaveBitmapObservable((FragmentActivity) webPageView, finalBitmap);
        bitmapSaver.compose(SchedulersHelper.io()).subscribe(new SaveImageObserver());
    }

    /**
     * Main-process share: decodes the optional base64 image, maps type "wechat" to WEIXIN and
     * every other type, including null or empty, to WEIXIN_CIRCLE, then shares through the
     * attached view.
     */
    private void shareWebImage(String type, String imgBase64, String iconUrl, String urlToShare,
                               String content, String title, String imageUrl) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgBase64))
            bitmap = BitmapHelper.stringtoBitmap(imgBase64);

        SHARE_MEDIA platform;
        if ("wechat".equals(type)) {
            platform = SHARE_MEDIA.WEIXIN;
        } else {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        Bitmap finalBitmap = bitmap;
        ifViewAttached(webPageView -> shareToChannel(imageUrl, platform, finalBitmap, iconUrl, urlToShare, title, content, webPageView));
    }

    /**
     * 非主进程时先把图片写入文件，再通过主进程服务分享
     * @param urlToShare 分享时的跳转url
     */
    private void shareLocalImage(String type, String base64, String iconUrl, String urlToShare, String title,
                                 String content) {
        SHARE_MEDIA platform;

        // Same mapping as shareWebImage: only exactly "wechat" selects WEIXIN, and null or empty
        // types fall through to WEIXIN_CIRCLE.
        if (!TextUtils.isEmpty(type) && type.contentEquals("wechat")) {
            platform = SHARE_MEDIA.WEIXIN;
        } else {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }

        // Stays null when the page sent no image, so the remote share receives no image path.
        String imgPath = null;

        if (!TextUtils.isEmpty(base64)) {
            // The file name is derived by FileNameUtils from the base64 text itself, inside the
            // share cache directory.
            imgPath = getShareImageDir() + File.separator + FileNameUtils.getFileName(base64);
            // A failed write is reported through shareListener as an error for the chosen
            // platform, and the method returns before contacting the service.
            if (!FileUtils2.writeToFile(imgPath, base64)) {
                shareListener.onError(platform, new Throwable("Writing icon file failed!"));
                return;
            }
        }
        // Without the service helper the share is skipped and no listener callback fires at all.
        if (null != webMainService) {
            SHARE_MEDIA finalPlatform = platform;
            // The platform enum is turned into a channel name for the remote side; the callback
            // stub keeps the platform so results can be reported against it.
            webMainService.shareAction(ShareChannel.Companion.getNameByChannel(platform),
                    imgPath, iconUrl, urlToShare, title, content, new IShareCallback.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            // AIDL callbacks arrive on a binder thread, so each result is posted
                            // to the UI thread before reaching shareListener, which shows toasts.
                            ThreadUtils.runOnUiThread(() -> notifySuccess(finalPlatform));
                        }

                        @Override
                        public void onError(String msg) throws RemoteException {
                            ThreadUtils.runOnUiThread(() -> notifyError(finalPlatform, msg));
                        }

                        @Override
                        public void onCancel() throws RemoteException {
                            ThreadUtils.runOnUiThread(() -> notifyCancel(finalPlatform));
                        }

                        private void notifyError(SHARE_MEDIA platform, String msg) {
                            shareListener.onError(platform, new Throwable(msg));
                        }

                        private void notifyCancel(SHARE_MEDIA platform) {
                            shareListener.onCancel(platform);
                        }

                        private void notifySuccess(SHARE_MEDIA platform) {
                            shareListener.onResult(platform);
                        }
                    });
        }
    }

    /**
     * Casts the web view's context to WebPageActivity to get its fragment manager; callers post
     * this to the web view so it runs on the UI thread.
     */
    private void openAiClass(LessonBean lessonBean) {
        BaseJoinFragment.showJoinFragment(((WebPageActivity)webView.getContext()).getSupportFragmentManager(), lessonBean);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never returns null: an unset title becomes an empty string, which keeps the timing reports
     * safe.
     */
    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitleMode(int mTitleGravity) {
        this.titleMode = mTitleGravity;
    }

    public int getTitleMode() {
        return titleMode;
    }

    public void setTitleChangeDisabled(boolean titleChangeDisable) {
        this.titleChangeDisabled = titleChangeDisable;
    }

    public boolean isTitleChangeDisabled() {
        return titleChangeDisabled;
    }

    /**
     * Writes the current user's access token as a "token" cookie for cookieUrl and persists it:
     * below API 21 through CookieSyncManager.sync, otherwise through CookieManager.flush. An empty
     * URL does nothing.
     */
    public void syncCookies(String cookieUrl) {

        if (!StringUtils2.isEmpty(cookieUrl)) {

            CookieManager cookieManager = CookieManager.getInstance();
            String value = UserInfoHelper.getCurrentUser().getAccessToken();
            cookieManager.setCookie(cookieUrl, "token=" + value);
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(BaseApplication.getAppContext());
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }

        }
    }

    /**
     * Order matters: webView must be stored before getWebViewClient runs, because the
     * BridgeWebViewClient is built around this.webView; setupWebView then applies settings and
     * registers the script bridges.
     */
    @Override
    public void initWebView(BridgeWebView webView, ProgressBar progressBar, CommonToolBar titleBar) {
        this.titleBar = titleBar;
        this.webView = webView;
        webView.setWebChromeClient(createChromeClient(progressBar));

        webView.setWebViewClient(getWebViewClient());

        setupWebView(webView);
    }

    /**
     * Despite its name, this launches nothing: it only forwards an activity result to
     * onFileChooserResult.
     */
    @Override
    public void startActivityForResult(Context context, Intent intent, int resultCode) {
        onFileChooserResult(context, intent, resultCode);
    }

    /**
     * Answers whichever picker callback is pending. The chosen content Uri is turned into a real
     * file path and then into a file Uri. A cancelled result, missing data or an unresolved path
     * is reported as null, which ends the pending request with no file.
     */
    public void onFileChooserResult(Context context, Intent intent, int resultCode) {
        if (fileCallback != null) {
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (result != null) {
                // For the single-file callback, an unresolved path still gets an answer, as a null
                // Uri.
                String path = UriUtils.getRealPath(context, result);
                Uri uri = null;
                if (!TextUtils.isEmpty(path)) {
                    uri = Uri.fromFile(new File(path));
                }
                fileCallback.onReceiveValue(uri);
            } else {
                fileCallback.onReceiveValue(null);
            }
        }
        if (fileCallbackArray != null) {
            // Same result check as above; the array callback receives a one-element array or null,
            // never an empty array.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (result != null) {
                String path = UriUtils.getRealPath(context, result);
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.fromFile(new File(path));
                    fileCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    fileCallbackArray.onReceiveValue(null);
                }

            } else {
                fileCallbackArray.onReceiveValue(null);
            }
        }
        // Both callbacks are cleared after answering, so a later result cannot reach a callback
        // that was already answered.
        fileCallback = null;
        fileCallbackArray = null;
    }

    /**
     * Set by the host when the page runs outside the main process; postEvent and shareLocalImage
     * depend on it there.
     */
    public void setWebMainService(WebMainServiceHelper webMainService) {
        this.webMainService = webMainService;
    }

    /**
     * Script bridge registered under the name "AliLinkedmall"; it reads tmallSign and tmallUrl
     * from the presenter.
     */
    private class TmallJsBridge {
        @JavascriptInterface
        public String getAppUserInfo(Object success) {
            return FormatHelper.buildSignJson(tmallSign);
        }

        @JavascriptInterface
        public void kidGoToTmall() {
            // Proceeds only while a view is attached; the request is then posted to the web view
            // so handleUrl starts from the UI thread.
            ifViewAttached(this::onTmallRequested);
        }

        @JavascriptInterface
        public void taskCenterJump(String url) {
            // Passes the page-supplied link straight to the view's openAppLink.
            ifViewAttached(webPageView -> webPageView.openAppLink(url));
        }

        private void onTmallRequested(WebPageContract.WebPageView webPageView) {
            // Needs both a web view and a non-empty tmallUrl; otherwise the page's request is
            // silently ignored.
            if (webView != null && !TextUtils.isEmpty(tmallUrl)) {
                webView.post(this::openTmall);
            }
        }

        private void openTmall() {
            handleUrl(tmallUrl);
        }
    }

    /**
     * Chrome client that drives the loading indicator and the progress bar, mirrors page titles
     * into the toolbar and routes file-picker requests to a content-picker intent.
     */
    @Override
    public WebChromeClient createChromeClient(ProgressBar progressBar) {
        return new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the loading view; any other value shows it and moves the bar,
                // e.g. 40 shows loading and sets the bar to 40. A null progress bar only skips the
                // bar update.
                if (newProgress == 100) {
                    ifViewAttached(WebPageContract.WebPageView::hideLoadingView);
                } else {
                    ifViewAttached(WebPageContract.WebPageView::showLoadingView);
                    if (null != progressBar) {
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e("MY_TAG", "title=" + title);
                // Titles are ignored when empty, when title changes are disabled, or when they
                // contain ".png" or ".jpg", so a title such as "photo.jpg" never replaces the
                // toolbar text.
                if (!TextUtils.isEmpty(title) && !isTitleChangeDisabled()) {
                    if(!(title.contains(".png")||title.contains(".jpg"))) {
                        WebPagePresenter2.this.title = title;
                        if (getTitleMode() == Gravity.LEFT) {
                            titleBar.setLeftText(title);
                        } else if (getTitleMode() == Gravity.CENTER) {
                            titleBar.setMiddleText(title);
                        }
                    }
                }
                super.onReceivedTitle(view, title);
            }

            // The three openFileChooser overloads match older web view callback signatures; each
            // stores the single-Uri callback and opens the same any-type content picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ifViewAttached(webPageView -> webPageView.openIntent(i, REQUEST_FILE_CHOOSER));
            }

            // The raw ValueCallback is stored unchecked into fileCallback, which will later be
            // given a Uri.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ifViewAttached(webPageView -> webPageView.openIntent(i, REQUEST_FILE_CHOOSER));
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ifViewAttached(webPageView -> webPageView.openIntent(i, REQUEST_FILE_CHOOSER));
            }

            // Returning true tells the web view the app will answer filePathCallback itself;
            // fileChooserParams are not read, so every file type is offered.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                fileCallbackArray = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ifViewAttached(webPageView -> webPageView.openIntent(i, REQUEST_FILE_CHOOSER));
                return true;
            }
        };
    }

    /**
     * One headers map is shared by every navigation through this client, so the Referer entry is
     * overwritten on each http or https link.
     */
    @Override
    public BridgeWebViewClient getWebViewClient() {
        Map<String, String> headers = new HashMap<>();

        return new BridgeWebViewClient(webView) {
            // Consulted only by the request-based shouldOverrideUrlLoading overload.
            private CommonWebViewClient commonWebViewClient = new CommonWebViewClient();

            // Inside this method webView is the callback parameter, shadowing the field; the field
            // is only checked for null. Request interception runs off the UI thread, so the
            // orientation check is posted, and a font response from WebViewFontUtils replaces the
            // network request when one is returned.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                if (WebPagePresenter2.this.webView != null) {
                    webView.post(this::updateOrientation);
                    WebResourceResponse response = WebViewFontUtils.Companion.shouldInterceptRequest(webView, webResourceRequest);
                    if (null != response) {
                        return response;
                    }
                }

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            // Reads the field's current URL and lets WebPageActivity choose the screen orientation
            // for it; a missing view or empty URL skips the update.
            private void updateOrientation() {
                if (WebPagePresenter2.this.webView == null) {
                    return;
                }
                String url = WebPagePresenter2.this.webView.getUrl();
                if (TextUtils.isEmpty(url)){
                    return;
                }
                ((WebPageActivity)WebPagePresenter2.this.webView.getContext()).applyOrientation(url);
            }

            // Starts a new timing window and load id for each page start, then reports the start
            // with the current title.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStartTime = System.currentTimeMillis();
                pageLoadId = UUID.randomUUID().toString();

                EventReporter.webviewPageStart(1, url, getTitle(), pageLoadId);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Network images were blocked in setupWebView to speed up the first layout; they
                // are unblocked here and automatic image loading is switched on if it was off.
                view.getSettings().setBlockNetworkImage(false);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }

                long endTime = System.currentTimeMillis();
                EventReporter.webviewPageEnd(1, endTime - pageStartTime, url, getTitle(), pageLoadId);
            }

            // From API 23 only main-frame failures are reported, with result 0, the elapsed time,
            // the error code and its description; sub-resource errors are not reported.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()) {
                        long endTime = System.currentTimeMillis();
                        EventReporter.webviewPageResult(0, endTime - pageStartTime, request.getUrl().toString(), getTitle(), pageLoadId
                                , String.valueOf(error.getErrorCode()), error.getDescription().toString(), "");
                    }
                }
            }

            // The SSL decision is left to the view, which receives the handler; nothing here
            // proceeds or cancels.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                ifViewAttached(webPageView -> webPageView.onSslError(sslErrorHandler));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    if (url.startsWith("http://") || url.startsWith("https://") ) {
                        // The Referer comes from the page being left, not from the link; if the
                        // view has no current URL, Uri.parse throws, the catch returns true and
                        // the link is not loaded.
                        Uri uri = Uri.parse(view.getUrl());
                        headers.put("Referer", uri.getScheme() + "://" + uri.getHost());
                        String ipPay = uri.getQueryParameter("ipPay");
                        if (!TextUtils.isEmpty(ipPay)) {
                            headers.put("Referer", uri.getScheme() + "://" + ipPay);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        titleBar.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
                view.loadUrl(url, headers);
                return true;
            }


            // The request-based overload first lets CommonWebViewClient claim the URL when the
            // view implements IWebView; otherwise BridgeWebViewClient decides, so the Referer
            // logic above does not run on this path.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (view instanceof IWebView && commonWebViewClient.shouldOverrideUrlLoading((IWebView) view, url)){
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            // Older error callback, used for reporting only below API 23, so each API level
            // reports through one overload.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    long endTime = System.currentTimeMillis();
                    EventReporter.webviewPageResult(0, endTime - pageStartTime, failingUrl, getTitle(), pageLoadId
                            , String.valueOf(errorCode), description, "");
                }
            }
        };
    }

    /**
     * Applies page settings, then exposes the two script bridges; JavaScript is switched on before
     * the bridges are added.
     */
    private void setupWebView(BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式：不允许不安全的主动混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Wide viewport plus overview mode lays out pages at their declared width and scales them
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //是否应该支持使用其屏幕缩放控件和手势缩放
        settings.setSupportZoom(false);
        //先阻止加载网络图片，页面加载完成后再放开
        settings.setBlockNetworkImage(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Static switch that affects every web view in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // Appends " rebecca" to the existing user agent, so pages see the changed string on every
        // request.
        settings.setUserAgentString(settings.getUserAgentString() + " rebecca");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        settings.setJavaScriptEnabled(true);


        //H5进行交互的接口
        webView.addJavascriptInterface(new JsToAndroidBridge(), "jsToAndroid");
        // The page reaches the two bridges as window.jsToAndroid and window.AliLinkedmall.
        webView.addJavascriptInterface(new TmallJsBridge(), "AliLinkedmall");
    }

    /**
     * Main script bridge, registered as "jsToAndroid". Each method is called off the UI thread, so
     * view work is posted to the web view or routed through ifViewAttached.
     */
    private class JsToAndroidBridge {

        /**
         * 分享
         */
        @JavascriptInterface
        public void openShare(String msg) {
            // Expects JSON with keys type, title, content, url, image (base64), eventId, imageUrl
            // and iconUrl; optString gives "" for missing keys. An empty type does nothing,
            // "download" saves the decoded image, any other type shares. Malformed JSON is only
            // logged.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String type = json.optString("type");
                    String title = json.optString("title");
                    String content = json.optString("content");
                    String urlToShare = json.optString("url");
                    String imgBase64 = json.optString("image");
                    String actionCode = json.optString("eventId");
                    String imageUrl = json.optString("imageUrl");
                    String iconUrl = json.optString("iconUrl");
                    Bitmap bitmap;
                    // A non-empty eventId is recorded as an analytics event before any share or
                    // save.
                    if (!TextUtils.isEmpty(actionCode)) {
                        AnalyticsUtils.onEvent(webView.getContext(), actionCode);
                    }
                    if (!TextUtils.isEmpty(type)) {
                        if ("download".equals(type)) {
                            bitmap = null;

                            if (!TextUtils.isEmpty(imgBase64)) {
                                bitmap = BitmapHelper.stringtoBitmap(imgBase64);
                            }

                            if (null != bitmap) {
                                Bitmap finalBitmap = bitmap;
                                ifViewAttached(webPageView -> saveBitmapFromFragment(finalBitmap, webPageView));
                            }
                        } else {
                            // The main process shares directly; other processes write the image to
                            // a file and go through the service.
                            if (ProcessUtils.isMainProcess()) {
                                shareWebImage(type, imgBase64, iconUrl, urlToShare, content, title, imageUrl);
                            } else {
                                shareLocalImage(type, imgBase64, iconUrl, urlToShare, title, content);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Asks the view to start login; the callback, label and link are carried through so the
         * view can answer the page afterwards.
         */
        private void loginEvent(String loginSuccessCallback, String actionCode, String extraData) {
            if (webView == null) return;
            ifViewAttached(webPageView -> {
                try {
                    webPageView.startLogin(loginSuccessCallback, actionCode, extraData);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * 打开APP登录页
         */
        @JavascriptInterface
        public void nativeLogin(String msg) {
            // Defaults apply when msg is empty or malformed: callback "h5_login" with an empty
            // label and link; a missing key keeps its default as well.
            String loginSuccessCallback = "h5_login";
            String actionCode = "";
            String extraData = "";
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject json = new JSONObject(msg);
                    loginSuccessCallback = json.optString("eventId", "h5_login");
                    actionCode = json.optString("label", "");
                    extraData = json.optString("link", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Copies into effectively final locals because the posted lambda cannot capture the
            // reassigned variables.
            String callBack = loginSuccessCallback;
            String action = actionCode;
            String extra = extraData;
            if (webView != null) {
                webView.post(() -> loginEvent(callBack, action, extra));
            }
        }

        /**
         * Records the optional analytics event, then asks the view to show its share button with
         * the page's title, content and link.
         */
        private void trackEventAndShow(String actionCode, String title, String content, String urlToShare, WebPageContract.WebPageView webPageView) {
            if (!TextUtils.isEmpty(actionCode)) {
                AnalyticsUtils.onEvent(webView.getContext(), actionCode);
            }
            webPageView.showShareButton(true, title, content, urlToShare);
        }

        /**
         * 打开APP分享页
         */
        @JavascriptInterface
        public void openNativeShare(String msg) {
            // All of title, content and url must be non-empty; otherwise the request is dropped
            // without any reply to the page.
            if (null != webView && !TextUtils.isEmpty(msg)) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String title = json.optString("title");
                    String content = json.optString("content");
                    String urlToShare = json.optString("url");
                    String actionCode = json.optString("eventId");
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(urlToShare)) {
                        return;
                    }
                    webView.post(() -> runNativeShare(actionCode, title, content, urlToShare));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void runNativeShare(String actionCode, String title, String content, String urlToShare) {
            ifViewAttached(webPageView -> trackEventAndShow(actionCode, title, content, urlToShare, webPageView));
        }

        /**
         * 打开AiClass
         */
        @JavascriptInterface
        public void h5ToAiClass(String msg) {
            // The JSON is turned into a LessonBean on the bridge thread; only showing the join
            // fragment is posted to the UI thread.
            if (null != webView && !TextUtils.isEmpty(msg)) {
                LessonBean lessonBean = GsonUtil.toBean(msg, LessonBean.class);
                webView.post(() -> openAiClass(lessonBean));
            }
        }

        /**
         * 获取App地址
         */
        @JavascriptInterface
        public void h5GetAppAddress() {
            // Called directly on the bridge thread; the activity's bridge helper pushes the
            // address to the page with a null argument.
            if (null != webView) {
                ((WebPageActivity)webView.getContext()).getBridgeHelper().pushAddressToWeb(null);
            }
        }

        /**
         * 联系老师
         */
        @JavascriptInterface
        public void h5GoAppContactTeacher() {
            // The move to the feedback screen is posted so the activity call runs on the UI
            // thread.
            if (null != webView && null != webView.getContext()) {
                webView.post(this::contactTeacher);
            }
        }

        private void contactTeacher() {
            ((WebPageActivity)webView.getContext()).go2Next(FeedbackActivity.class);
        }

        /**
         * 拔打电话
         */
        @JavascriptInterface
        public void h5GoAppDial(String phone) {
            // Needs a non-empty number; the confirm dialog is built on the UI thread.
            if (null != webView && null != webView.getContext() && !TextUtils.isEmpty(phone)) {
                webView.post(() -> {
                    showDialDialog(phone);
                });
            }
        }

        /**
         * 教具系列完成，主动关闭页面
         */
        @JavascriptInterface
        public void h5GoAppTeachingAidsFinish(boolean refresh) {
            // The refresh event goes through postEvent, so it also reaches the main process when
            // the page runs elsewhere; the page is then closed either way.
            if (refresh) {
                postEvent(new AccompanyRefreshEvent());
            }

            if (webView != null ) {
                ((WebPageActivity)webView.getContext()).getBridgeHelper().postCloseActivity();
            }
        }

        /**
         * Shows the number as a dialog title with call and cancel buttons; confirming opens the
         * dialer pre-filled with "tel:" plus the number, without placing the call. A failure to
         * open the dialer is swallowed.
         */
        private void showDialDialog(String phone) {
            try {
                if (null != webView) {
                    CustomDialog customDialog = new CustomDialog(webView.getContext());
                    customDialog.setHideCancelButton(false);
                    customDialog.setPositiveBtnText("呼叫");
                    customDialog.setCancelBtnText("取消");
                    customDialog.setTitle(phone);
                    customDialog.setBtnPositiveListener(v -> {
                        customDialog.dismiss();
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            webView.getContext().startActivity(intent);
                        } catch (Exception e) {

                        }
                    });
                    customDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * @param show true显示左侧返回按钮，false隐藏
         */
        @JavascriptInterface
        public void showOrHideBackBtn(boolean show){
            // INVISIBLE hides the back text but keeps its space, so the toolbar layout does not
            // shift.
            if (webView != null && titleBar != null) {
                webView.post(() -> titleBar.getmLeftTextView().setVisibility(show ? View.VISIBLE : View.INVISIBLE));
            }
        }

        /**
         * 关闭原生分享
         */
        @JavascriptInterface
        public void closeNativeShare(String msg) {
            // The msg argument is not read; the view hides its share button and clears its
            // content.
            if (webView != null) {
                webView.post(() ->  ifViewAttached(webPageView -> webPageView.showShareButton(false, null, null, null)));
            }
        }

        /**
         * 分享或保存图片
         */
        @JavascriptInterface
        public void clientShare(String channel, String base64) {
            // Channel "download" decodes and saves the image, then returns. Otherwise the main
            // process decodes and shares a bitmap, "wechat" to WEIXIN and any other channel to
            // WEIXIN_CIRCLE, while other processes pass only the channel and image to
            // shareLocalImage.
            Bitmap bitmap;
            SHARE_MEDIA platform;
            LogUtils.logE("jdoe", "share img  thread:" + Thread.currentThread());
            if (!TextUtils.isEmpty(channel) && channel.contentEquals("download")) {
                bitmap = BitmapHelper.stringtoBitmap(base64);
                if ( null != bitmap) {
                    ifViewAttached(webPageView -> saveBitmap(bitmap, webPageView));
                }
                return;

            }

            if (ProcessUtils.isMainProcess()) {

                bitmap = BitmapHelper.stringtoBitmap(base64);

                if (!TextUtils.isEmpty(channel) && channel.contentEquals("wechat")) {
                    platform = SHARE_MEDIA.WEIXIN;
                } else {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                ifViewAttached(webPageView -> shareBitmapToChannel(platform, bitmap, webPageView));

            } else {
                shareLocalImage(channel, base64, null, null, null, null);
            }

        }

        /**
         * Shares only the bitmap; the view is cast to Activity, so the attached view must be one.
         */
        private void shareBitmapToChannel(SHARE_MEDIA platform, Bitmap bitmap, WebPageContract.WebPageView webPageView) {
            ShareHelper.shareImage((Activity) webPageView, platform, bitmap, shareListener);
        }

        /**
         * Same as saveBitmapFromFragment: replaces bitmapSaver so destroy disposes this save.
         */
        private void saveBitmap(Bitmap bitmap, WebPageContract.WebPageView webPageView) {
            bitmapSaver = new SaveBitmapObservable((FragmentActivity) webPageView, bitmap);
            bitmapSaver.compose(SchedulersHelper.io()).subscribe(new SaveImageObserver());
        }

        /**
         * 提交测评结果
         */
        @JavascriptInterface
        public void confirmSubmitPreschoolEvaluation(String data) {
            // Needs a "subjectsList" array of booleans and an integer "doneNumber"; getJSONArray
            // and getInt throw when either is missing, and the catch only logs. For example
            // subjectsList [true,false] with doneNumber 2 leads to showSubmitConfirm(2, [true,
            // false]).
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("subjectsList");
                    int doneNumber = jsonObject.getInt("doneNumber");
                    List<Boolean> result = GsonUtil.toList(jsonArray.toString(), Boolean.class);
                    if (webView != null) {
                        webView.post(() -> submitEvaluation(doneNumber, result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reaches the page controller through WebPageActivity; a missing view, context or
         * controller skips the confirm step.
         */
        private void submitEvaluation(int doneNumber, List<Boolean> result) {
            ifViewAttached(webPageView -> {
                if (webView != null && webView.getContext() != null && ((WebPageActivity)webView.getContext()).getPageController() != null) {
                    ((WebPageActivity)webView.getContext()).getPageController().showSubmitConfirm(doneNumber, result);
                }
            });
        }

        /**
         * 用H5返回的token刷新用户信息
         */
        @JavascriptInterface
        public void refreshUserInfo(String token) {
            // An empty token is ignored; otherwise the refresh is posted to the UI thread.
            if (webView != null && !TextUtils.isEmpty(token)) {
                webView.post(() -> refreshUserAsync(token));
            }
        }

        /**
         * Runs the token login only while a view is attached; loginWithToken posts the login
         * status change event itself.
         */
        private void refreshUserAsync(String token) {
            ifViewAttached(webPageView -> loginWithToken(token));
        }

        /**
         * 给宝宝选择班级
         */
        @JavascriptInterface
        public void selectClassPreschoolEvaluation(String data) {
            // The class choice is passed on as the raw string sent by the page, without parsing.
            if (null != webView && !TextUtils.isEmpty(data)) {
                    webView.post(() -> selectClassAsync(data));
            }
        }

        /**
         * 选择班级
         */
        private void selectClassAsync(String index) {
            // Same null guards as submitEvaluation before handing the request to the page
            // controller.
            ifViewAttached(webPageView -> {
                if (webView != null && webView.getContext() != null && ((WebPageActivity)webView.getContext()).getPageController() != null) {
                    ((WebPageActivity)webView.getContext()).getPageController().onSelectClassRequest(index);
                }
            });
        }

        /**
         * 打开测评答题卡
         */
        @JavascriptInterface
        public void showAnswerSheetPreschoolEvaluation() {
            if (null != webView) {

                    // The guard runs here, and only the controller's answer-card refresh is posted
                    // to the web view.
                    ifViewAttached(webPageView -> showAnswerSheet(webPageView));
            }
        }

        /**
         * 打开测评答题卡
         */
        private void showAnswerSheet(WebPageContract.WebPageView webPageView) {
            if (webView != null && webView.getContext() != null && ((WebPageActivity)webView.getContext()).getPageController() != null) {
                webView.post(()-> ((WebPageActivity)webView.getContext()).getPageController().refreshAnswerCard());
            }
        }

        /**
         * 开始测评
         */
        @JavascriptInterface
        public void beginTestPreschoolEvaluation() {
            if (null != webView) {
                // The controller's enableSubmit is called without posting to the web view, unlike
                // the answer-card refresh.
                ifViewAttached(webPageView -> startPreschoolEvaluation(webPageView));
            }
        }

        private void startPreschoolEvaluation(WebPageContract.WebPageView webPageView) {
            if (webView != null && webView.getContext() != null && ((WebPageActivity)webView.getContext()).getPageController() != null) {
                ((WebPageActivity)webView.getContext()).getPageController().enableSubmit();
            }
        }

        /**
         * 测评完成
         */
        @JavascriptInterface
        public void testFinish(boolean isFinish) {
            if (null != webView) {
                ifViewAttached(webPageView -> notifyTestFinished(isFinish, webPageView));
            }
        }

        /**
         * Forwards the page's finished flag to the page controller under the same null guards.
         */
        private void notifyTestFinished(boolean isFinish, WebPageContract.WebPageView webPageView) {
            if (webView != null && webView.getContext() != null && ((WebPageActivity)webView.getContext()).getPageController() != null) {
                ((WebPageActivity)webView.getContext()).getPageController().setTestFinished(isFinish);
            }
        }

        /**
         * Sets the left toolbar text even when titleMode is CENTER or title changes are disabled,
         * and the stored title field is not updated.
         */
        @JavascriptInterface
        public void updateTitle(String data) {
            titleBar.post(() -> setLeftTitle(data));
        }

        private void setLeftTitle(String title) {
            titleBar.setLeftText(title);
        }

        @JavascriptInterface
        public void evaluatedFinish() {
        }

        @JavascriptInterface
        public void freeAudition() {
            // Needs an attached view; the view opens the free course page.
            ifViewAttached(WebPageContract.WebPageView::openFreeCoursePage);
        }

        /**
         * 打开测评引导动画
         */
        @JavascriptInterface
        public void showGuideAnimationPreschoolEvaluation() {
            // Shows the guide dialog on the UI thread. Clicking any view the dialog handles first
            // calls the page's closeGuideAnimationPreschoolEvaluation function and then runs the
            // dialog's own click handling.
            if (null != webView) {
                webView.post(()->{
                    PreschoolTestGuideDialog guideDialog = new PreschoolTestGuideDialog(webView.getContext()){
                        @Override
                        public void onClick(View v) {
                            if (null != webView) {
                                webView.loadUrl("javascript:closeGuideAnimationPreschoolEvaluation()");
                            }
                            super.onClick(v);
                        }
                    };
                    guideDialog.show();

                });
            }
        }
    }

    /**
     * Fetches sign data before the view opens url. The loading view is shown on subscribe; on
     * success it is hidden and the view receives both the url and the sign data; on failure it is
     * hidden and the error message is toasted. The request is registered with addDisposable.
     */
    @Override
    public void handleUrl(String url) {
        addDisposable(mInteractor.getTmallSign()
                .doOnSubscribe(this::showLoadingForSign)
                .subscribeWith(new ResponseObserver<TmallSignBen>(){

                    @Override
                    protected void onSuccess(TmallSignBen tmallSignBen) throws Exception {
                        ifViewAttached(webPageView -> {
                            webPageView.hideActionLoading();
                            webPageView.showSignInfo(url, tmallSignBen);

                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {
                        ifViewAttached(webPageView -> showFetchError(e, webPageView));

                    }

                    private void showFetchError(Throwable e, WebPageContract.WebPageView webPageView) {
                        webPageView.hideActionLoading();
                        showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Stores the token as the accessToken header first and removes it again if the user fetch
     * fails. Success and failure both post LoginStatusChangeEvent on the local bus, so listeners
     * re-read the login state either way.
     */
    @Override
    public void loginWithToken(String token) {
        if (TextUtils.isEmpty(token)) return;
        userStore.putHeader("accessToken", token);
        addDisposable(mInteractor.getUserInfo(token)
                .doOnSubscribe(this::showLoadingForLogin)
                .subscribeWith(new ResponseObserver<UserInfo>() {

                    @Override
                    protected void onSuccess(UserInfo user) throws Exception {
                        ifViewAttached(webPageView -> handleUser(user, webPageView));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {
                        userStore.removeHeaderByKey("accessToken");
                        ifViewAttached(webPageView -> webPageView.hideActionLoading());
                        EventBusUtils.postEvent(new LoginStatusChangeEvent());
                    }

                    private void handleUser(UserInfo user, WebPageContract.WebPageView webPageView) {
                        webPageView.hideActionLoading();
                        // A null user skips applying the user silently, but the status event is
                        // still posted.
                        if (null != user) {
                            LoginHelper.applyUserSilently(user, userStore);
                        }
                        EventBusUtils.postEvent(new LoginStatusChangeEvent());
                    }
                }));

    }

    /**
     * Runs as the doOnSubscribe hook of the user-info request; the Disposable argument is not
     * used.
     */
    private void showLoadingForLogin(Disposable d) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    /**
     * Runs as the doOnSubscribe hook of the sign request in handleUrl.
     */
    private void showLoadingForSign(Disposable d) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    public TmallSignBen getTmallSign() {
        return tmallSign;
    }

    /**
     * Must be set before the page calls getAppUserInfo; until then the page receives JSON built
     * from null.
     */
    public void setTmallSign(TmallSignBen tmallSignBen) {
        this.tmallSign = tmallSignBen;
    }

    /**
     * Must be set before the page calls kidGoToTmall, or that call does nothing.
     */
    public void setTmallUrl(String tmallUrl) {
        this.tmallUrl = tmallUrl;
    }

    /**
     * Uses ToastUtils rather than the view, so messages still appear when the caller has no view
     * reference.
     */
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
