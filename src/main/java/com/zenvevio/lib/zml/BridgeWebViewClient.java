package com.zenvevio.lib.zml;

import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvevio.lib.zml.impl.IWebView;

/**
 * Web view client of a BridgeWebView: reports page start, finish and errors to the view's
 * listener. Screens extend it to intercept urls and resources.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        IWebView.Listener listener = webView == null ? null : webView.getListener();
        if (listener != null) {
            listener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.onPageLoaded();
        }
        IWebView.Listener listener = webView == null ? null : webView.getListener();
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        IWebView.Listener listener = webView == null ? null : webView.getListener();
        if (listener != null) {
            listener.onLoadError(failingUrl, errorCode, description);
        }
        // From API 23 the request-based callback below reports the same failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onLoadError(errorCode, description, failingUrl, true);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && error != null) {
            onLoadError(error.getErrorCode(), String.valueOf(error.getDescription()), String.valueOf(request.getUrl()),
                    request.isForMainFrame());
        }
    }

    /** A page (isMain) or one of its resources failed to load; subclasses recover here. */
    public void onLoadError(int errorCode, String description, String failingUrl, boolean isMain) {
    }
}
