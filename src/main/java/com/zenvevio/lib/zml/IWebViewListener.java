package com.zenvevio.lib.zml;

import android.view.ViewGroup;

import com.zenvevio.lib.zml.impl.IWebView;

/**
 * What a courseware loader forwards to its bridge web view.
 */
public interface IWebViewListener {
    void onResume();

    void onPause();

    void setLayoutParams(ViewGroup.LayoutParams params);

    void registerHandler(String handlerName, BridgeHandler handler);

    void unregisterHandler(String handlerName);

    void callHandler(String handlerName, String data, CallBackFunction callBack);

    void clearCache(boolean includeDiskFiles);

    void loadUrl(String url);

    void setVisibility(int visibility);

    void setBackgroundColor(int backgroundColor);

    void setWebListener(IWebView.Listener listener);
}
