/*
 * Wraps a WebSocketListener so it can carry an ApmSocketEvent holding the target host and port,
 * and passes every WebSocket callback unchanged to the original listener. The nested factory
 * wrapper puts this wrapper around each listener given to newWebSocket, whatever the request. None
 * of the callbacks record anything; setApmSocket is the only path that writes to the event.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.apm.bean.ApmSocketEvent;

import java.net.URI;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ZmWebSocketListenerWrapper extends WebSocketListener {

    private static final String TAG = "ZmWebSocketListenerWrap";

    /**
     * May be null; each callback checks it and otherwise does nothing.
     */
    private WebSocketListener mDelegateListener;
    private ApmSocketEvent mApmSocket;
    private Request mSourceRequest;

    public ZmWebSocketListenerWrapper(Request sourceRequest, WebSocketListener delegateListener) {
        this.mSourceRequest = sourceRequest;
        this.mDelegateListener = delegateListener;
        // Parses the URL only to log it; a parse failure is printed and construction still
        // completes.
        try{
            String originalUrl = sourceRequest.url().toString();
            URI socketInfo = new URI(originalUrl);
            Log.d(TAG, "parseSocketInfo: socketInfo: "+socketInfo);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 解析出请求地址中的 host 和端口
     */
    private void parseSocketInfo(){
        // Called from setApmSocket; a null event makes the setters throw, which is caught and
        // printed like a URI parse error.
        try{
            String originalUrl = mSourceRequest.url().toString();
            URI socketInfo = new URI(originalUrl);
            Log.d(TAG, "parseSocketInfo: socketInfo: "+socketInfo);
            // hostIp receives the host part of the URL, not a resolved address, and URI.getPort
            // returns -1 when the URL string has no explicit port.
            mApmSocket.setHostIp(socketInfo.getHost());
            mApmSocket.setPort(socketInfo.getPort());
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (mDelegateListener!= null){
            mDelegateListener.onClosed(webSocket, code, reason);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (mDelegateListener!= null){
            mDelegateListener.onClosing(webSocket, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (mDelegateListener!= null){
            mDelegateListener.onFailure(webSocket, t, response);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (mDelegateListener!= null){
            mDelegateListener.onMessage(webSocket, text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (mDelegateListener!= null){
            mDelegateListener.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (mDelegateListener!= null){
            mDelegateListener.onOpen(webSocket, response);
        }
    }

    public void setApmSocket(ApmSocketEvent apmSocket){
        // Stores the event and at once fills its host and port from the request given to the
        // constructor.
        this.mApmSocket = apmSocket;
        parseSocketInfo();
    }

    /**
     * 利用装饰者模式包装 WebSocket.Factory，为每个 WebSocketListener 套上一层包装
     */
    public static class ZmWebSocketFactoryWrapper implements WebSocket.Factory {

        private WebSocket.Factory mDelegateFactory;

        /**
         * 包装 WebSocket.Factory 对象，需要被包装的 Factory 对象即为原来的Factory
         */
        public ZmWebSocketFactoryWrapper(WebSocket.Factory delegateFactory) {
            this.mDelegateFactory = delegateFactory;
        }


        @Override
        public WebSocket newWebSocket(Request request, WebSocketListener listener) {
            // Every listener is wrapped, with none of the APM-enabled or URL checks that the HTTP
            // factory wrapper makes.
            return mDelegateFactory.newWebSocket(request, new ZmWebSocketListenerWrapper(request, listener));
        }

    }

}
