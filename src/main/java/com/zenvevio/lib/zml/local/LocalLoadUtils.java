/*
 * Drives a bridge-enabled courseware web view. The constructor configures the view's settings,
 * video behaviour and clients, and the class then relays messages between native code and the
 * page's script. Native data goes out through sendLocalData as an action/data JSON string on the
 * page's jsbReceiveMsg handler. Page messages come in on jsbMessage once init or receiveData has
 * registered that handler, and they are handled only when both the ZmlParams from setParams and a
 * listener are present. The IWebViewListener methods forward to the view and do nothing when it is
 * null.
 */
package com.zenvevio.lib.zml.local;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.IWebViewListener;
import com.zenvevio.lib.zml.OnZmlHandleListener;
import com.zenvevio.lib.zml.Utils;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.utils.WebViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalLoadUtils implements IWebViewListener {

    //设置课件高度
    public static final String ZML_HEIGHT_RATIO = "setHeightRatio";
    //跳转课件页面
    public static final String ZML_SHOW_PAGE = "showPage";
    //跳转课件某一坐标点
    public static final String ZML_SCROLL_TOP = "scrollTop";

    private static final String TAG = "ZmlUtils";
    /**
     * Bridge web view given to the constructor; the interface delegates below check it for null
     * before forwarding.
     */
    private BridgeWebView webZml;
    /**
     * Session data pushed to the page when it reports gameReady; receiveData refuses to run
     * without it.
     */
    private ZmlParams params;
    /**
     * Receives allReady, getHistory and every other page message; set by init, receiveData or
     * setHandlerLister.
     */
    private OnZmlHandleListener mListener;

    public LocalLoadUtils(BridgeWebView zmlWv, BridgeWebViewClient webViewClient,
                          WebChromeClient chromeClient) {
        // Delegates with debugging on, so this constructor always enables web contents debugging.
        this(zmlWv, webViewClient, chromeClient, true);
    }

    @SuppressWarnings("deprecation")
    public LocalLoadUtils(BridgeWebView zmlWv, BridgeWebViewClient webViewClient,
                          WebChromeClient chromeClient, boolean isDebug) {
        webZml = zmlWv;

        // Settings are applied before the clients are attached, so later loads run with file
        // access, DOM storage and media playback that needs no user gesture.
        WebSettings webSettings = zmlWv.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(2);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // On Jelly Bean and later, pages loaded from file URLs may read other file URLs, but
        // universal access from file URLs stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webZml.getSettings().setAllowFileAccess(true);
            webZml.getSettings().setAllowFileAccessFromFileURLs(true);
            webZml.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Sets the video parameters, and does nothing when the view has no X5 extension.
        unableWndFunc(zmlWv);
        webZml.setWebViewClient(webViewClient);
        webZml.setWebChromeClient(chromeClient);
        // This is a static call, so the flag is not tied to this view instance.
        WebView.setWebContentsDebuggingEnabled(isDebug);
    }

    /**
     * Builds {"action":...,"data":...} and sends it as a string. A JSONException is only printed,
     * so whatever was put before the failure is still sent.
     */
    public void sendLocalData(String action, Object value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLocalData(obj.toString());
    }

    /**
     * Posts the raw string to the page's jsbReceiveMsg handler; the page's reply is ignored.
     */
    public void sendLocalData(String value) {
        webZml.callHandler("jsbReceiveMsg", value, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 告诉课件本地信息已经ready
     */
    private void didFinish(JSONObject data) {
        // Falls back to Utils.getDevice() as the payload when no data object is given.
        webZml.callHandler("WebViewdidFinish", data != null ? data.toString() : Utils.getDevice(), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }

        });
    }

    /**
     * 切换数据
     */
    public void switchDataUrl(String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object goes in as its string, so the page receives data as a quoted JSON string: url
        // "a" yields {"action":"setPagesUrl","data":"{\"url\":\"a\"}"}.
        sendLocalData("setPagesUrl", object.toString());
    }

    public void sendLocalAllUserInfo(JSONArray users) {
        // A null array sends nothing; otherwise the array is nested as the students field of a
        // JSON object rather than turned into a string.
        if (users != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("students", users);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLocalData("setUsersInfo", object);
        }
    }

    private void unableWndFunc(BridgeWebView webview) {
        // Only views backed by the X5 extension get these video parameters.
        if (webview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false： 关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }


    }

    /**
     * Dispatches page messages by their action field: gameReady, getHistory, or anything else to
     * customHandle.
     */
    private void handlerGetActionData() {
        webZml.registerHandler("jsbMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Messages that arrive before both params and listener are set are dropped without
                // a reply.
                if (params != null && mListener != null) {
                    String action = null;
                    // If the JSON is malformed or has no action, action stays null, and the raw
                    // data falls through to customHandle.
                    try {
                        JSONObject object = new JSONObject(data);
                        action = object.getString("action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // gameReady sends session data in a fixed order (user, all users, lesson, then
                    // pages URL), and allReady runs only after all of them are sent.
                    if ("gameReady".equals(action)) {
                        if (params.getUserInfo() != null) {
                            sendLocalData("setUserInfo", params.getUserInfo());
                        }
                        sendLocalAllUserInfo(params.getAllUserInfo());
                        JSONObject lessonInfo = params.getLessonInfo();
                        if (lessonInfo != null) {
                            sendLocalData("setLessonInfo", lessonInfo);
                        }
                        // The pages URL goes out as a string. type is added only when it is
                        // non-null, and url is left out when getDataUrl() is null because
                        // org.json's put removes a key whose value is null.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("url", params.getDataUrl());
                            if (params.getType() != null) {
                                object.put("type", params.getType());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendLocalData("setPagesUrl", object.toString());
                        if (mListener != null) {
                            mListener.allReady();
                        }
                    } else if ("getHistory".equals(action)) {
                        if (mListener != null) {
                            mListener.getHistory(data);
                        }
                    } else if (mListener != null) {
                        mListener.customHandle(data);
                    }
                }
            }
        });
    }

    /**
     * Unlike receiveData, this does not require params; messages are ignored until setParams is
     * called.
     */
    public void init(OnZmlHandleListener listener) {
        setHandlerLister(listener);
        handlerGetActionData();
    }

    /**
     * Fails fast when setParams has not been called, then registers the listener and the message
     * handler.
     */
    public void receiveData(OnZmlHandleListener listener) {
        if (params == null) {
            throw new IllegalArgumentException("请必须设置setParams方法传入参数");
        }
        setHandlerLister(listener);
        handlerGetActionData();
    }

    @Override
    public void onResume() {

        if (webZml != null) {
            webZml.onResume();
        }

    }

    @Override
    public void onPause() {
        if (webZml != null) {
            webZml.onPause();
        }
    }

    public void onDestroy() {
        // Cleanup is left to WebViewUtils; the field itself is not cleared here.
        WebViewUtils.onDestory(webZml);
    }

    public void setHandlerLister(OnZmlHandleListener listener) {
        mListener = listener;
    }

    public void setParams(ZmlParams params) {
        this.params = params;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (webZml != null) {
            webZml.setLayoutParams(params);
        }

    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // BridgeWebView is read through its FrameLayout type; the result is null when there is no
        // view.
        FrameLayout webView = webZml;
        return webView != null ? webView.getLayoutParams() : null;
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (webZml != null) {
            webZml.registerHandler(handlerName, handler);
        }

    }

    @Override
    public void unregisterHandler(String handlerName) {
        if (webZml != null) {
            webZml.unregisterHandler(handlerName);
        }

    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (webZml != null) {
            webZml.callHandler(handlerName, data, callBack);
        }

    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (webZml != null) {
            webZml.clearCache(includeDiskFiles);
        }

    }

    @Override
    public void loadUrl(String url) {
        if (webZml != null) {
            // Loads through the bridge view's courseware loader rather than a plain loadUrl.
            webZml.loadCoursewareUrl(url);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        if (webZml != null) {
            webZml.setVisibility(visibility);
        }

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (webZml != null) {
            webZml.setBackgroundColor(backgroundColor);
        }

    }

    @Override
    public void setWebListener(IWebView.Listener listener) {
        if (webZml != null) {
            webZml.setListener(listener);
        }

    }
}
