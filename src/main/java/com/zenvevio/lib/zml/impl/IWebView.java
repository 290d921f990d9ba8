package com.zenvevio.lib.zml.impl;

/**
 * A web view that loads courseware pages and reports their loading.
 */
public interface IWebView {

    void loadUrl(String url);

    String getUrl();

    void setListener(Listener listener);

    /** Page loading events. */
    interface Listener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onLoadError(String url, int errorCode, String description);
    }
}
