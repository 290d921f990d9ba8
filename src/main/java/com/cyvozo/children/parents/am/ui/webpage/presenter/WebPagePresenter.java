/*
 * Configures a BridgeWebView for in-app web pages and connects it to the host screen. initWebView
 * must run first: it stores the web view and toolbar, installs a chrome client (file pickers,
 * progress, title) and a web view client (page timing reports, URL routing, SSL handling), and
 * registers two JavaScript interfaces named "jsToAndroid" and "AliLinkedmall". Pages call those
 * interfaces to share, save images, log in, dial, navigate and drive an evaluation flow, and most
 * calls end at the view through ifViewAttached. Network calls go through mInteractor and are
 * tracked with addDisposable. Shared fields carry state between callbacks: pending file callbacks
 * until a picker result, and load start time and id from page start to finish or error.
 */
package com.cyvozo.children.parents.am.ui.webpage.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.util.BitmapHelper;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.SaveBitmapObservable;
import com.cyvozo.children.parents.am.util.SaveImageObserver;
import com.cyvozo.children.parents.am.util.ShareHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.PreschoolTestGuideDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.UriUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge methods are called by JavaScript off the main thread, so many of them hop to the UI
 * thread with webView.post or toolBar.post before touching views.
 */
@AppScope
public class WebPagePresenter extends BasePresenter<WebPageContract.WebPageView, WebPageContract.WebPageModel>
    implements WebPageContract.WebPagePresenter {

  /**
   * Request code passed to view.openIntent by every file chooser entry point; the host must route
   * that result into startActivityForResult so the pending callback gets a value.
   */
  public static final int FILE_CHOOSER_REQUEST_CODE = 1;
  /**
   * Single-Uri callback stored by the openFileChooser overloads, while fileCallbacks below holds
   * the array callback from onShowFileChooser; both are cleared after each picker result.
   */
  public ValueCallback<Uri> fileCallback;
  public ValueCallback<Uri[]> fileCallbacks;

  /**
   * Null until initWebView runs, which is why many bridge methods check webView before acting;
   * toolBar is used without a check in onReceivedTitle and updateTitle.
   */
  private BridgeWebView webView;
  private CommonToolBar toolBar;
  /**
   * Most recent image save started by a bridge call; each new save replaces it, and destroy
   * disposes it because it is not registered through addDisposable.
   */
  private SaveBitmapObservable downloadTask;
  /**
   * Target handed to handleUrl by kidGoToTmall; while it is empty that bridge call does nothing.
   */
  private String tmallUrl;
  private String title;
  /**
   * Only LEFT and CENTER move a received title into the toolbar; any other value still stores the
   * title but shows nothing.
   */
  private int titleGravity = Gravity.LEFT;

  /**
   * Null until setTmallSign; getAppUserInfo serializes it for the page through
   * FormatHelper.buildSignJson.
   */
  private TmallSignBen tmallSign;

  /**
   * Set by onPageStarted and read by the finish and error reports, so each report carries the
   * elapsed time and the id of the same load. Before any page starts, the time is 0 and a computed
   * duration would equal the current epoch millis.
   */
  long pageStartTime = 0;
  String pageLoadId = "";

  /**
   * loginWithToken puts the "accessToken" header here before fetching user info and removes it
   * again if the fetch fails.
   */
  @Inject
  public HeaderStore userStore;

  @Inject
  public WebPagePresenter(WebPageContract.WebPageModel mModel) {
    super(mModel);
  }

  /**
   * Returns "" instead of null, so page reports always get a title string.
   */
  public String getTitle() {
    return title == null ? "" : title;
  }

  @Override
  public void syncCookies(String url) {
    // A null or empty URL is skipped; otherwise a "token=<access token>" cookie is written for it,
    // which requires a current user to exist.
    if (!StringUtils2.isEmpty(url)) {
      CookieManager.getInstance().setCookie(url, "token=" + UserInfoHelper.getCurrentUser().getAccessToken());
    }

  }

  public int getTitleGravity() {
    return titleGravity;
  }

  public TmallSignBen getTmallSign() {
    return tmallSign;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTitleGravity(int titleGravity) {
    this.titleGravity = titleGravity;
  }

  public void setTmallSign(TmallSignBen tmallSign) {
    this.tmallSign = tmallSign;
  }

  public void setTmallUrl(String tmallUrl) {
    this.tmallUrl = tmallUrl;
  }

  public void showToast(String content) {
    // Uses the application context, so the toast can show even when no activity is attached.
    Toast toast = Toast.makeText(BaseApplication.getAppContext(), content, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  @Override
  public void loginWithToken(String accessToken) {
    // An empty or null token does nothing: no header, no request, no loading indicator.
    if (!TextUtils.isEmpty(accessToken)) {
      //先登录
      userStore.putHeader("accessToken", accessToken);//设置后台头

      // doOnSubscribe shows the action loading indicator; both onSuccess and onFailure hide it, so
      // it never stays on after the call ends.
      addDisposable(mInteractor.getUserInfo(accessToken)
          .doOnSubscribe(this::showLoadingOnSubscribeAgain)
          .subscribeWith(new ResponseObserver<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo userInfo) throws Exception {
              ifViewAttached(view -> this.showUserInfo(userInfo, view));
            }

            @Override
            protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
              userStore.removeHeaderByKey("accessToken");
              ifViewAttached(view -> {
                view.hideActionLoading();
              });
            }

            private void showUserInfo(UserInfo userInfo, WebPageContract.WebPageView view) {
              // 停止加载
              view.hideActionLoading();
              // A null user info only hides the indicator; applyUserLogin runs only for a real
              // user.
              if(userInfo != null)LoginHelper.applyUserLogin(userInfo, userStore);
            }


          }));
    }
  }

  @Override
  public WebChromeClient createChromeClient(ProgressBar pbWeb) {
    return new WebChromeClient() {

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        fileCallbacks = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ifViewAttached(view -> view.openIntent(i, FILE_CHOOSER_REQUEST_CODE));
        return true;
      }

      // The single-file entry points each store the Uri callback and open the same any-type picker
      // as onShowFileChooser.
      public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ifViewAttached(view -> view.openIntent(i, FILE_CHOOSER_REQUEST_CODE));
      }

      public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ifViewAttached(view -> view.openIntent(i, FILE_CHOOSER_REQUEST_CODE));
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ifViewAttached(view -> view.openIntent(i, FILE_CHOOSER_REQUEST_CODE));
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 40 shows the loading view and sets the bar to 40; only exactly 100
        // hides the loading view, and the bar is left at its last value.
        if (newProgress == 100) {
          ifViewAttached(WebPageContract.WebPageView::hideLoadingView);
        } else {
          ifViewAttached(WebPageContract.WebPageView::showLoadingView);
          if (pbWeb != null)
            pbWeb.setProgress(newProgress);//设置进度值
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String t) {
        // Empty titles are ignored, so the stored title and toolbar text keep the previous page's
        // title.
        if (!TextUtils.isEmpty(t)) {
          setTitle(t);
          if (getTitleGravity() == Gravity.LEFT) {
            toolBar.setLeftText(t);
          } else if (getTitleGravity() == Gravity.CENTER) {
            toolBar.setMiddleText(t);
          }
        }
        super.onReceivedTitle(view, t);
      }


    };
  }

  /**
   * Despite its name, this receives the picker result. A content Uri is turned into a file Uri
   * through UriUtils.getRealPath. Example: the user cancels, resultCode is not RESULT_OK, and the
   * pending callback gets null, which still closes that chooser request in the WebView.
   */
  @Override
  public void startActivityForResult(Context context, Intent data, int resultCode) {
    if (fileCallback != null) {
      Uri selectedImage = null;
      if(data != null && resultCode == Activity.RESULT_OK) {
        selectedImage = data.getData();
      }
      if(selectedImage != null) {
        String path = UriUtils.getRealPath(context, selectedImage);
        Uri uri = Uri.fromFile(new File(path));
        fileCallback.onReceiveValue(uri);
      } else {
        fileCallback.onReceiveValue(null);
      }
    }

    // Separate from the block above because the array callback needs the Uri wrapped in a
    // one-element array.
    if (fileCallbacks != null) {
      Uri selectedImage = null;
      if(data != null && resultCode == Activity.RESULT_OK) {
        selectedImage = data.getData();
      }
      if(selectedImage != null) {
        String path = UriUtils.getRealPath(context, selectedImage);
        Uri uri = Uri.fromFile(new File(path));
        fileCallbacks.onReceiveValue(new Uri[]{uri});
      } else {
        fileCallbacks.onReceiveValue(null);
      }
    }
    // Both are cleared even when nothing was pending, so a callback is never answered twice.
    fileCallback = null;
    fileCallbacks = null;
  }

  /**
   * The url is not loaded here; it is forwarded with the fetched sign data to view.showSignInfo.
   * On failure the error's message is shown as a toast.
   */
  @Override
  public void handleUrl(String url) {
    addDisposable(mInteractor.getTmallSign()
        .doOnSubscribe(this::showLoadingOnSubscribe)
        .subscribeWith(new ResponseObserver<TmallSignBen>() {
          @Override
          protected void onSuccess(TmallSignBen tmallSignBen) throws Exception {
            ifViewAttached(view -> {
              view.hideActionLoading();
              view.showSignInfo(url, tmallSignBen);
            });
          }

          @Override
          protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
            ifViewAttached(view -> this.showFailure(error, view));
          }

          private void showFailure(Throwable error, WebPageContract.WebPageView view) {
            view.hideActionLoading();
            showToast(error.getMessage());
          }

        }));
  }

  @Override
  public void destroy() {
    // Stops an unfinished image save before the base presenter is torn down.
    if (downloadTask != null)
      downloadTask.dispose();
    super.destroy();
  }

  @Override
  public BridgeWebViewClient getWebViewClient() {
    // BridgeWebViewClient receives the webView field at construction, so this must be called after
    // that field is set; initWebView assigns it first for this reason.
    BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Lifts the image block set in initWebView, so images are fetched only after the page
        // itself has finished loading.
        view.getSettings().setBlockNetworkImage(false);
        if (!view.getSettings().getLoadsImagesAutomatically()) {
          view.getSettings().setLoadsImagesAutomatically(true);
        }

        // Duration is measured from onPageStarted and reported with that load's pageLoadId.
        EventReporter.webviewPageFinish(1, System.currentTimeMillis() - pageStartTime, url, getTitle(), pageLoadId);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A fresh UUID per load lets the finish or error report be matched to this start report.
        pageStartTime = System.currentTimeMillis();
        pageLoadId = UUID.randomUUID().toString();
        EventReporter.webviewPageStart(1, url, getTitle(), pageLoadId);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Below M only this older callback reports, and from M on the request-based callback does,
        // so one error is not reported twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          EventReporter.webviewPageResult(0, System.currentTimeMillis() - pageStartTime, failingUrl, getTitle(), pageLoadId,
              String.valueOf(errorCode), description, "");
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          Logger.e("" + error.getErrorCode());
          // Only main-frame failures are reported; failing subresources such as images are only
          // logged.
          if (request.isForMainFrame()) {
            EventReporter.webviewPageResult(0, System.currentTimeMillis() - pageStartTime,
                request.getUrl().toString(), getTitle(), pageLoadId, String.valueOf(error.getErrorCode()),
                error.getDescription().toString(), "");
          }
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL leaves it to the WebView's default handling.
        if (url == null) {
          return false;
        }
        try {
          // Any scheme other than http or https, for example "tel:123", is handed to the system as
          // an ACTION_VIEW intent through the toolbar's context instead of being loaded.
          if (!url.startsWith("http://")
              && !url.startsWith("https://")
              ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            toolBar.getContext().startActivity(intent);
            return true;
          }
        } catch (Exception e) {
          // If no app can handle the scheme, the exception is swallowed and the URL is still
          // consumed, so the WebView does not try to load it.
          return true;
        }
        // http and https URLs are loaded in this same view and never open an external browser.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The SSL decision is left to the view, which gets the handler to proceed or cancel; if no
        // view is attached the handler is not called here.
        ifViewAttached(view -> {
          view.onSslError(sslErrorHandler);
        });
      }
    };
    return webViewClient;
  }

  @Override
  public void initWebView(BridgeWebView webView, final ProgressBar pbWeb, final CommonToolBar mTitleView) {
    // Both fields must be set before the clients are created, because getWebViewClient reads
    // webView while it runs.
    this.toolBar = mTitleView;
    this.webView = webView;

    final WebSettings settings = webView.getSettings();
    final WebChromeClient chromeClient = createChromeClient(pbWeb);
    webView.setWebChromeClient(chromeClient);
    webView.setWebViewClient(getWebViewClient());

    settings.setDomStorageEnabled(true);

    // compatibility mode: insecure scripts are not loaded into secure pages
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setSupportZoom(false);
    // Paired with onPageFinished, which unblocks images once the page is done.
    settings.setBlockNetworkImage(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      // Lets page media start playing without a tap.
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    WebView.setWebContentsDebuggingEnabled(false);
    settings.setUserAgentString(settings.getUserAgentString() + " rebecca");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Allows cookies from other domains in this view, alongside the token cookie written by
      // syncCookies.
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
    settings.setJavaScriptEnabled(true);
    // JavaScript reaches these objects as window.jsToAndroid and window.AliLinkedmall; JavaScript
    // is enabled on the line above.
    webView.addJavascriptInterface(new JsToAndroidBridge(), "jsToAndroid");
    webView.addJavascriptInterface(new AliLinkedmallBridge(), "AliLinkedmall");

  }


  /**
   * Casts the web view's context to WebPageActivity, so this only works when the page is hosted in
   * that activity.
   */
  private void goToAiClass(LessonBean lessonBean) {
    BaseJoinFragment.showJoinFragment(((WebPageActivity) webView.getContext()).getSupportFragmentManager(), lessonBean);
  }


  /**
   * Methods that pages call through the "AliLinkedmall" name.
   */
  private class AliLinkedmallBridge {

    @JavascriptInterface
    public void taskCenterJump(final String param) {
      ifViewAttached(view -> view.openAppLink(param));
    }

    @JavascriptInterface
    public void kidGoToTmall() {
      // Runs only while a view is attached, webView is set and tmallUrl is non-empty; the request
      // is then started from the UI thread.
      ifViewAttached(this::openTmallPageIfReady);
    }


    /**
     * The argument is ignored; the sign data is returned synchronously to the calling script and
     * is built from whatever tmallSign holds at that moment.
     */
    @JavascriptInterface
    public String getAppUserInfo(final Object param) {
      return FormatHelper.buildSignJson(tmallSign);
    }

    private void openTmallPageIfReady(WebPageContract.WebPageView view) {
      if (webView != null && !TextUtils.isEmpty(tmallUrl)) {
        webView.post(this::openTmallPage);
      }
    }

    private void openTmallPage() {
      handleUrl(tmallUrl);
    }


  }

  /**
   * Methods that pages call through the "jsToAndroid" name.
   */
  private class JsToAndroidBridge {

    @JavascriptInterface
    public void closeNativeShare(final String param) {
      if (webView != null) {
        webView.post(this::closeShareHost);

      }
    }

    private void closeShareHost() {
      ifViewAttached(view -> view.showShareButton(false, null, null, null));
    }


    @JavascriptInterface
    public void openShare(final String object) {
      // Expects a JSON object; absent keys read as "" through optString. Example:
      // {"type":"wechat","url":"u","title":"t"} shares a web page to WEIXIN. With an empty or
      // missing type nothing is shared or saved, and parse errors are only printed.
      if (TextUtils.isEmpty(object)) return;
      try {
        final JSONObject jsonObject = new JSONObject(object);
        final String type = jsonObject.optString("type");//分享类型
        final String title = jsonObject.optString("title");//分享标题
        final String content = jsonObject.optString("content");
        final String url = jsonObject.optString("url");//分享url地址
        final String image = jsonObject.optString("image");
        final String eventId = jsonObject.optString("eventId");
        final String imageUrl = jsonObject.optString("imageUrl");
        final String iconUrl = jsonObject.optString("iconUrl");

        // The analytics event fires before the share, even if the share later fails.
        if (!TextUtils.isEmpty(eventId))
          AnalyticsUtils.onEvent(webView.getContext(), eventId);

        Bitmap imageBitmap = null;
        if (!TextUtils.isEmpty(image)) {
          imageBitmap = BitmapHelper.stringtoBitmap(image);
        }

        if (!TextUtils.isEmpty(type)) {
          Bitmap finalImageBitmap = imageBitmap;
          // A "download" type saves only a decoded image; if "image" is missing or fails to
          // decode, nothing happens.
          if ("download".equals(type)) {//保存到本地
            if (finalImageBitmap != null)
              ifViewAttached(view -> this.saveImage(finalImageBitmap, view));
          } else {
            // Every non-empty type other than "wechat" and "download", for example "moments", is
            // sent to WEIXIN_CIRCLE.
            SHARE_MEDIA shareMedia = "wechat".equals(type) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
            ifViewAttached(view -> shareWithMedia(imageUrl, shareMedia, finalImageBitmap, iconUrl, url, title, content, view));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void openNativeShare(final String param) {
      if (webView == null) return;
      if (!TextUtils.isEmpty(param)) {
        try {
          JSONObject jsonObject = new JSONObject(param);
          final String title = jsonObject.optString("title");//标题
          final String content = jsonObject.optString("content");//内容
          final String url = jsonObject.optString("url");
          final String eventId = jsonObject.optString("eventId");
          // All three of title, content and url must be present; otherwise the call is dropped
          // without a message.
          if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
            webView.post(() -> shareOpenNative(eventId, title, content, url));
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    }

    private void shareOpenNative(String eventId, String title, String content, String url) {
      ifViewAttached(view -> openNativeShareHost(eventId, title, content, url, view));
    }


    @JavascriptInterface
    public void refreshUserInfo(final String accessToken) {
      // An empty token is ignored; otherwise loginWithToken runs on the UI thread, and its request
      // also needs a view attached.
      if (webView != null && !TextUtils.isEmpty(accessToken)) {
        webView.post(() -> refreshUser(accessToken));
      }
    }

    private void refreshUser(String accessToken) {
      ifViewAttached(view -> loginFromJs(accessToken, view));
    }

    private void loginFromJs(String accessToken, WebPageContract.WebPageView view) {
      loginWithToken(accessToken);
    }

    @JavascriptInterface
    public void freeAudition() {
      ifViewAttached(WebPageContract.WebPageView::openFreeCoursePage);
    }

    @JavascriptInterface
    public void updateTitle(final String title) {
      // Always writes the left text, whatever titleGravity is, and does not change the stored
      // title that getTitle returns.
      toolBar.post(() -> setLeftTitle(title));
    }

    private void setLeftTitle(String title) {
      toolBar.setLeftText(title);
    }

    @JavascriptInterface
    public void h5ToAiClass(final String param) {
      if (webView != null && !TextUtils.isEmpty(param)) {
        // The lesson is parsed on the calling thread; the join fragment is shown on the UI thread.
        final LessonBean lessonBean = GsonUtil.toBean(param, LessonBean.class);
        webView.post(() -> goToAiClassHost(lessonBean));
      }
    }

    private void goToAiClassHost(LessonBean lessonBean) {
      goToAiClass(lessonBean);
    }

    @JavascriptInterface
    public void h5GoAppContactTeacher() {
      if (webView != null && webView.getContext() != null) {
        webView.post(this::contactTeacherHost);
      }
    }

    /**
     * Opens the feedback screen through the hosting WebPageActivity.
     */
    private void contactTeacherHost() {
      ((WebPageActivity) webView.getContext()).go2Next(FeedbackActivity.class);
    }

    @JavascriptInterface
    public void h5GoAppDial(String number) {
      if (webView != null && webView.getContext() != null) {
        if (!TextUtils.isEmpty(number)) {
          // The dial dialog is shown only for a non-empty number; confirming it prefills the
          // dialer with "tel:" plus the number and does not place the call.
          webView.post(() -> showDialDialog(number));
        }
      }
    }

    private void showDialDialog(String number) {
      try {

        if (webView != null) {
          CustomDialog dialog = new CustomDialog(webView.getContext());
          dialog.setHideCancelButton(false);
          dialog.setPositiveBtnText("呼叫");
          dialog.setCancelBtnText("取消");
          dialog.setTitle(number);
          dialog.setBtnPositiveListener(v -> dialPhone(dialog, number, v));
          dialog.show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void dialPhone(CustomDialog dialog, String number, View v) {
      // The dialog is dismissed first, so it closes even when no dialer app exists and the intent
      // throws.
      dialog.dismiss();
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        webView.getContext().startActivity(intent);
      } catch (Exception e) {

      }
    }

    @JavascriptInterface
    public void h5GoAppTeachingAidsFinish(boolean needSyncLessonList) {
      // The refresh event is posted before the activity is asked to close, so listeners can reload
      // the lesson list.
      if (needSyncLessonList) {
        EventBusUtils.postEvent(new AccompanyRefreshEvent());
      }
      if (webView != null) {
        ((WebPageActivity) webView.getContext()).getBridgeHelper().postCloseActivity();
      }

    }

    @JavascriptInterface
    public void h5GetAppAddress() {
      // Asks the hosting activity's bridge helper to push the address to the page, passing null.
      if (webView != null) {
        ((WebPageActivity) webView.getContext()).getBridgeHelper().pushAddressToWeb(null);
      }
    }

    @JavascriptInterface
    public void evaluatedFinish() {
    }

    @JavascriptInterface
    public void beginTestPreschoolEvaluation() {
      // The preschool evaluation calls below forward to the hosting activity's page controller,
      // and each checks that a controller exists before using it.
      if (webView != null) {
        ifViewAttached(view -> beginTestHost(view));

      }
    }

    private void beginTestHost(WebPageContract.WebPageView view) {
      if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getPageController() != null) {
        ((WebPageActivity) webView.getContext()).getPageController().enableSubmit();
      }
    }

    @JavascriptInterface
    public void selectClassPreschoolEvaluation(String param) {
      // The raw param string is handed to onSelectClassRequest without parsing.
      if (webView != null && !TextUtils.isEmpty(param)) {
        webView.post(() -> selectClass(param));
      }
    }

    private void selectClass(String param) {
      ifViewAttached(view -> selectClassInHost(param, view));
    }

    private void selectClassInHost(String param, WebPageContract.WebPageView view) {
      if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getPageController() != null) {
        ((WebPageActivity) webView.getContext()).getPageController().onSelectClassRequest(param);
      }
    }

    @JavascriptInterface
    public void showAnswerSheetPreschoolEvaluation() {
      if (webView != null) {
        ifViewAttached(view -> showAnswerSheet(view));

      }
    }

    private void showAnswerSheet(WebPageContract.WebPageView view) {
      if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getPageController() != null) {
        webView.post(this::showAnswerSheetHost);
      }
    }

    /**
     * Passes false to updateHeaderButtons when the answer sheet is shown.
     */
    private void showAnswerSheetHost() {
      ((WebPageActivity) webView.getContext()).getPageController().updateHeaderButtons(false);
    }

    @JavascriptInterface
    public void confirmSubmitPreschoolEvaluation(String param) {
      // Requires "subjectsList" and "doneNumber"; getJSONArray and getInt throw if either is
      // missing, which is printed and nothing is posted. Example:
      // {"subjectsList":[true,false],"doneNumber":1} leads to showSubmitConfirm(1, [true, false]).
      if (TextUtils.isEmpty(param)) return;
      try {
        JSONObject jsonObject = new JSONObject(param);
        JSONArray subjectsList = jsonObject.getJSONArray("subjectsList");
        int doneNumber = jsonObject.getInt("doneNumber");
        List<Boolean> parsed = GsonUtil.toList(subjectsList.toString(), Boolean.class);
        if (webView != null) {
          webView.post(() -> confirmEvaluation(doneNumber, parsed));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void testFinish(boolean isFinish) {
      // Forwards the page's finished flag to setTestFinished on the page controller.
      if (webView != null) {
        ifViewAttached(view -> notifyTestFinished(isFinish, view));

      }
    }

    @JavascriptInterface
    public void clientShare(String type, String img) {
      // A missing or undecodable image ends the call with no save and no share.
      Bitmap bitmap = BitmapHelper.stringtoBitmap(img);
      if (bitmap != null) {
        if (!TextUtils.isEmpty(type) && type.contentEquals("download")) {
          ifViewAttached(view -> saveImageHost(bitmap, view));
        } else {

          // A null or empty type, like any type other than "wechat", is shared to WEIXIN_CIRCLE.
          SHARE_MEDIA shareMedia = !TextUtils.isEmpty(type) && type.contentEquals("wechat") ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
          ifViewAttached(view -> shareImage(shareMedia, bitmap, view));
        }
      }
    }

    private void shareImage(SHARE_MEDIA shareMedia, Bitmap bitmap, WebPageContract.WebPageView view) {
      ShareHelper.shareImage((Activity) webView.getContext(), shareMedia, bitmap, shareListener);
    }

    private void saveImageHost(Bitmap bitmap, WebPageContract.WebPageView view) {
      // Each save replaces downloadTask, so destroy can only dispose the latest one;
      // SaveImageObserver handles the outcome.
      downloadTask = new SaveBitmapObservable((FragmentActivity) webView.getContext(), bitmap);
      downloadTask.subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SaveImageObserver());
    }

    private void saveImage(Bitmap bitmap, WebPageContract.WebPageView view) {
      downloadTask = new SaveBitmapObservable((FragmentActivity) webView.getContext(), bitmap);
      downloadTask.subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SaveImageObserver());

    }

    private void shareWithMedia(String imageUrl, SHARE_MEDIA shareMedia, Bitmap imageBitmap, String iconUrl, String url, String title, String content, WebPageContract.WebPageView view) {
      // A non-empty imageUrl wins and only that image is shared; otherwise a web page is shared
      // with the bitmap, icon, link, title and content.
      if (TextUtils.isEmpty(imageUrl)) {
        ShareHelper.shareWebPage((Activity) webView.getContext(), shareMedia, imageBitmap, iconUrl, url, title, content, shareListener);
      } else {
        ShareHelper.shareImageUrl((Activity) webView.getContext(), shareMedia, imageUrl, shareListener);
      }
    }


    @JavascriptInterface
    public void nativeLogin(String eventData) {
      // Defaults used when eventData is empty, not JSON, or lacks a key. Example: {"label":"x"}
      // gives eventId "h5_login", label "x" and an empty link.
      String eventId = "h5_login";
      String label = "";
      String invitationLink = "";
      if (!TextUtils.isEmpty(eventData)) {
        try {
          JSONObject jsonObject = new JSONObject(eventData);
          eventId = jsonObject.optString("eventId", eventId);
          label = jsonObject.optString("label", "");
          invitationLink = jsonObject.optString("link", "");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (webView != null) {
        String finalEventId = eventId;
        String finalLabel = label;
        String finalInvitationLink = invitationLink;
        webView.post(() -> loginWithEvent(finalEventId, finalLabel, finalInvitationLink));
      }

    }

    /**
     * 设置左上角返回按钮显示隐藏
     */
    @JavascriptInterface
    public void showOrHideBackBtn(final boolean isShow) {
      if (webView != null && toolBar != null) {
        webView.post(() -> setBackButtonVisible(isShow));
      }
    }

    private void setBackButtonVisible(boolean isShow) {
      // INVISIBLE hides the back text but keeps its space, so the toolbar layout does not shift.
      toolBar.getmLeftTextView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @JavascriptInterface
    public void showGuideAnimationPreschoolEvaluation() {
      if (webView != null) {
        webView.post(this::showGuideAnimation);

      }
    }

    private void showGuideAnimation() {
      // The dialog's click first calls the page's closeGuideAnimationPreschoolEvaluation function,
      // then runs the dialog's own click handling.
      PreschoolTestGuideDialog preschoolTestGuideDialog = new PreschoolTestGuideDialog(webView.getContext()) {
        @Override
        public void onClick(View view) {
          if (webView != null) {
            webView.loadUrl("javascript:closeGuideAnimationPreschoolEvaluation()");
          }
          super.onClick(view);
        }
      };
      preschoolTestGuideDialog.show();
    }
  }


  /**
   * Runs on the UI thread from nativeLogin; a RemoteException from startLogin is printed and the
   * login is not retried.
   */
  private void loginWithEvent(String eventId, String label, String invitationLink) {
    if (webView != null) {
      ifViewAttached(view -> {
        try {
          view.startLogin(eventId, label, invitationLink);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      });

    }
  }

  /**
   * Used by every share started from the bridges. A WEIXIN_FAVORITE result only shows a favorite
   * toast; any other success also reports true through sendShareResult. Errors and cancels only
   * show toasts.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA share_media) {
      String message;
      if (share_media.name().equals("WEIXIN_FAVORITE")) {
        message = "收藏成功啦";
      } else {
        ifViewAttached(view -> view.sendShareResult(true));
        message = "分享成功啦";
      }

      ifViewAttached(view -> showResultMessage(message, view));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      ifViewAttached(view -> showErrorMessage(view));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      ifViewAttached(view -> showCancelMessage(view));
    }

    private void showCancelMessage(WebPageContract.WebPageView view) {
      showToast("分享取消了");
    }

    private void showResultMessage(String message, WebPageContract.WebPageView view) {
      showToast(message);
    }

    private void showErrorMessage(WebPageContract.WebPageView view) {
      showToast("分享出错啦");
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
  };

  /**
   * The analytics event fires only for a non-empty eventId; the share button is then shown with
   * the page's title, content and url.
   */
  private void openNativeShareHost(String eventId, String title, String content, String url, WebPageContract.WebPageView view) {
    if (!TextUtils.isEmpty(eventId))
      AnalyticsUtils.onEvent(webView.getContext(), eventId);
    view.showShareButton(true, title, content, url);
  }

  private void confirmEvaluation(int doneNumber, List<Boolean> list) {
    ifViewAttached(view -> confirmEvaluationHost(doneNumber, list, view));
  }

  private void confirmEvaluationHost(int doneNumber, List<Boolean> list, WebPageContract.WebPageView view) {
    // Does nothing when the context has no page controller; the page gets no response in that
    // case.
    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getPageController() != null) {
      ((WebPageActivity) webView.getContext()).getPageController().showSubmitConfirm(doneNumber, list);
    }
  }

  private void notifyTestFinished(boolean isFinish, WebPageContract.WebPageView view) {
    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getPageController() != null) {
      ((WebPageActivity) webView.getContext()).getPageController().setTestFinished(isFinish);
    }
  }


  /**
   * Shows the action loading indicator when the sign request is subscribed;
   * showLoadingOnSubscribeAgain does the same for the user info request.
   */
  private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
    ifViewAttached(ActionLoadingView::showActionLoading);
  }

  private void showLoadingOnSubscribeAgain(Disposable disposable) throws Exception {
    ifViewAttached(ActionLoadingView::showActionLoading);
  }

}
