package com.cyvozo.children.parents.am.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Frees a web view (system or X5) when its page closes: stops loading, detaches it from its
 * parent and destroys it.
 */
public final class WebViewReleaser {

    private WebViewReleaser() {
    }

    public static void release(View webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView instanceof android.webkit.WebView) {
            android.webkit.WebView view = (android.webkit.WebView) webView;
            view.stopLoading();
            view.removeAllViews();
            view.destroy();
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView view = (com.tencent.smtt.sdk.WebView) webView;
            view.stopLoading();
            view.removeAllViews();
            view.destroy();
        }
    }
}
