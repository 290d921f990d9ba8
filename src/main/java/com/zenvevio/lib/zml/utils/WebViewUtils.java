package com.zenvevio.lib.zml.utils;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** Stops and frees a web view: detached from its parent, emptied, destroyed. */
    public static void onDestory(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
