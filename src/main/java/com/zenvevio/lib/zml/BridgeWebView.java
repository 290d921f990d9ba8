package com.zenvevio.lib.zml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.impl.IWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web view with a message bridge between the page and the app.
 * <p>
 * Page to app: the page calls {@code window.zmlNative.send(handlerName, data, callbackId)}; the
 * registered {@link BridgeHandler} gets the data, and its answer goes back to
 * {@code window.ZmlJSBridge._handleMessageFromNative({responseId, responseData})}.
 * App to page: {@link #callHandler} sends {@code {handlerName, data, callbackId}} the same way; the
 * page answers with {@code window.zmlNative.response(callbackId, data)}. Messages sent before the
 * page is all ready are kept: a courseware player's until {@link #setStartupMessage()}, another
 * page's until it has loaded.
 */
public class BridgeWebView extends WebView implements IWebView {

    private static final String JS_RECEIVER = "window.ZmlJSBridge && window.ZmlJSBridge._handleMessageFromNative(%s);";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> startupMessages = new ArrayList<>();
    private boolean allReady;
    private boolean playerPage;
    private long uniqueId;
    private IWebView.Listener listener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), "zmlNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Sends data to the page's handler; the page's answer comes to {@code callBack}. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        queueMessage(message.toString());
    }

    /** The page has loaded its player: later messages go at once. */
    public void setAllReady(boolean allReady) {
        this.allReady = allReady;
    }

    public boolean isAllReady() {
        return allReady;
    }

    /** Sends the messages kept while the page was not ready. */
    public void setStartupMessage() {
        List<String> pending = startupMessages;
        startupMessages = new ArrayList<>();
        for (String message : pending) {
            dispatch(message);
        }
    }

    /** Loads a courseware player: its messages wait for setAllReady(true) and setStartupMessage(). */
    public void loadCoursewareUrl(String url) {
        playerPage = true;
        loadUrl(url);
    }

    /** A page loaded that is no courseware player: kept messages go now, later ones at once. */
    void onPageLoaded() {
        if (!playerPage) {
            setAllReady(true);
            setStartupMessage();
        }
    }

    @Override
    public void setListener(IWebView.Listener listener) {
        this.listener = listener;
    }

    public IWebView.Listener getListener() {
        return listener;
    }

    private void queueMessage(String message) {
        if (allReady) {
            dispatch(message);
        } else {
            startupMessages.add(message);
        }
    }

    private void dispatch(final String message) {
        final String script = String.format(JS_RECEIVER, message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** A message from the page: to a registered handler, or the answer to an earlier callHandler. */
    void handleFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId == null || callbackId.isEmpty()) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", answer);
            } catch (JSONException e) {
                return;
            }
            dispatch(response.toString());
        });
    }

    void handleResponse(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    /** Called by the page's script (on the JavaScript thread; handled on the main thread). */
    private class NativeReceiver {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> handleFromPage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(() -> handleResponse(callbackId, data));
        }
    }
}
