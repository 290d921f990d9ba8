package com.zenvevio.lib.zml;

import android.graphics.Bitmap;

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
    }
}
