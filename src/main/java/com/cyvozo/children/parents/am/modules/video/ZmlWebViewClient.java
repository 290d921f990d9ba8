/*
 * Watches page loads in a BridgeWebView, reporting start, finish and main-frame errors with
 * elapsed time and a per-load id. setZml must be called first to choose how an error is handled.
 * In zml mode, a failure loads a fallback address and swaps in a new client that can fall back
 * once more. Otherwise it asks the reload listener to reload, up to three times.
 */
package com.cyvozo.children.parents.am.modules.video;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.ICwReload;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.zenvevio.lib.base.web.ResourceLocationWebClient;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib_helper.ZMApiHelper;
import com.zenvevio.lib_local.LocalZmlConfig;

import java.util.UUID;

public class ZmlWebViewClient extends ResourceLocationWebClient {

    private static final String FONT_PATH = "fonts/";
    private boolean isZml;
    private String loadURLStr;
    private int lessonUsage;
    private String zmlUrlSuffix;

    /**
     * Reload budget for non-zml errors: it starts at 3 and drops by one per error, and at 0
     * further errors trigger nothing. It is consumed even when cwReloadListener is null.
     */
    private int getCoursewareCount = 3;

    ICwReload cwReloadListener;

    BridgeWebView webZml;

    /**
     * pageStart and h5Uuid are set in onPageStarted. Later finish and error reports use them, so
     * those events share the start's id and measure time from it.
     */
    long pageStart = 0;

    String h5Uuid = "";

    /**
     * Passes a null listener, so non-zml errors still use up the budget but reload nothing.
     */
    public ZmlWebViewClient(BridgeWebView webZml, int lessonUsage) {
        this(webZml, lessonUsage, null);
    }

    private ZmlWebViewClient(BridgeWebView webZml, int lessonUsage, String port, String rootDirPath, String parentDirPath, String cssDirPath, ICwReload cwReloadListener) {
        super(webZml, port, rootDirPath, parentDirPath, cssDirPath);
        this.webZml = webZml;
        this.lessonUsage = lessonUsage;
        this.cwReloadListener = cwReloadListener;
    }

    /**
     * Takes the port and directories from the local config and engine singletons, so those must be
     * ready before construction.
     */
    public ZmlWebViewClient(BridgeWebView webZml, int lessonUsage, ICwReload cwReloadListener) {
        this(webZml, lessonUsage, LocalZmlConfig.INSTANCE.getPort() + "", ZMApiHelper.INSTANCE.localEngine().getRootDic(), ZMApiHelper.INSTANCE.localEngine().getUnZipDic(), FONT_PATH, cwReloadListener);
    }

    /**
     * Computes the query suffix from lessonUsage once and caches it. For example, lessonUsage 2
     * gives the replay suffix, and any unlisted value such as 0 falls to the student class suffix.
     * Every branch sets a non-empty value, so the cache check returns early on each later call.
     */
    public String getZmlUrlSuffix() {


        if (!TextUtils.isEmpty(zmlUrlSuffix)) {
            return zmlUrlSuffix;
        }

        switch (lessonUsage) {
            case 5:
                zmlUrlSuffix = "?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true";
                break;
            case 1:
                zmlUrlSuffix = "?device=APhone&role=watcher&usage=class";
                break;
            case 2:
                zmlUrlSuffix = "?device=APhone&role=student&usage=replay";
                break;
            default: {
                zmlUrlSuffix = "?device=APhone&role=student&usage=class";
                break;
            }
        }


        return zmlUrlSuffix;
    }

    /**
     * isZml decides which branch onLoadError takes and is included in every error report.
     */
    public void setZml(String loadURLStr, boolean isZml) {
        this.loadURLStr = loadURLStr;
        this.isZml = isZml;
    }

    /**
     * In zml mode, this client is replaced on the view by an anonymous one. From then on this
     * instance's start and finish reports stop, and the new client's error reports reuse the last
     * pageStart and h5Uuid set here.
     */
    public void onLoadError() {
        if (isZml) {
            // fall back to the origin host, and to the backup player if the main frame fails again
            webZml.loadUrl("https://courseware-origin.example" + getZmlUrlSuffix());
            webZml.setWebViewClient(new BridgeWebViewClient(webZml) {

                @Override
                public void onLoadError(int errorCode, String description, String failingUrl, boolean isMain) {
                    // Only a main-frame failure triggers the second fallback. That step installs a
                    // plain BridgeWebViewClient, so any later failure neither falls back again nor
                    // reports.
                    if (isMain) {
                        if (isZml) {
                            webZml.setWebViewClient(new BridgeWebViewClient(webZml));
                            webZml.loadUrl("https://courseware-chat.example/player" + getZmlUrlSuffix());
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    // Report types 3 and 4 tell fallback-client errors apart from types 1 and 2
                    // sent by the outer client.
                    if (webResourceRequest.isForMainFrame()) {
                        String tempFailInfo = "type=3&isZml=" + isZml + "&code=" + webResourceError.getErrorCode() + "&message=" + webResourceError.getDescription() + "&url=" + webResourceRequest.getUrl();
                        EventReporter.reportLoadError(0, System.currentTimeMillis() - pageStart, webResourceRequest.getUrl().toString(), "", h5Uuid, String.valueOf(webResourceError.getErrorCode()), webResourceError.getDescription().toString(), tempFailInfo);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // On 23 and above, errors are reported only through the request-based
                    // overload.
                    if (Build.VERSION.SDK_INT < 23) {
                        String tempFailInfo = "type=4&isZml=" + isZml + "&code=" + errorCode + "&message=" + description + "&url=" + failingUrl;
                        EventReporter.reportLoadError(0, System.currentTimeMillis() - pageStart, failingUrl, "", h5Uuid, String.valueOf(errorCode), description, tempFailInfo);
                    }
                }
            });
        } else {
            // Each non-zml error spends one retry until the budget of three is exhausted.
            if (getCoursewareCount > 0) {
                getCoursewareCount--;
                if (cwReloadListener != null) {
                    cwReloadListener.reloadCW();
                }
            }
        }
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger.i("jdoe结束时间");
        EventReporter.reportLoadFinished(1, System.currentTimeMillis() - pageStart, url, "", h5Uuid);
        super.onPageFinished(webView, url);
    }

    /**
     * pageStart and the new UUID are set before the start report, so the start event and the
     * matching finish or error carry the same id.
     */
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        Logger.i("jdoe开始时间" + System.currentTimeMillis());
        pageStart = System.currentTimeMillis();
        h5Uuid = UUID.randomUUID().toString();
        super.onPageStarted(webView, s, bitmap);
        EventReporter.reportLoadStarted(1, s, "", h5Uuid);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Subresource failures are ignored. Only a main-frame error is reported and triggers the
        // fallback or reload.
        if (webResourceRequest.isForMainFrame()) {
            String tempFailInfo = "type=1&isZml=" + isZml + "&code=" + webResourceError.getErrorCode() + "&message=" + webResourceError.getDescription() + "&url=" + webResourceRequest.getUrl();
            EventReporter.reportLoadError(0, System.currentTimeMillis() - pageStart, webResourceRequest.getUrl().toString(), "", h5Uuid, String.valueOf(webResourceError.getErrorCode()), webResourceError.getDescription().toString(), tempFailInfo);
            onLoadError();
        }

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
        super.onReceivedError(webView, errorCode, s, s1);
        // Older platforms take this path, and on 23 and above the request-based overload handles
        // the error instead.
        if (Build.VERSION.SDK_INT < 23) {
            String tempFailInfo = "type=2&isZml=" + isZml + "&code=" + errorCode + "&message=" + s + "&url=" + s1;
            EventReporter.reportLoadError(0, System.currentTimeMillis() - pageStart, s1, "", h5Uuid, String.valueOf(errorCode), s, tempFailInfo);
            onLoadError();
        }
    }
}
