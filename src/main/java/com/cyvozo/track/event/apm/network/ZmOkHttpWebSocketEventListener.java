/*
 * Records WebSocket upgrade calls made through OkHttp into an ApmSocketEvent and reports it
 * through ApmAgent. callStart creates the event only when the request carries all four handshake
 * headers and ApmAgent allows tracking, and the later callbacks that use it return early while it
 * is null. connectStart fills in the host, IP and port, callEnd or callFailed report the duration
 * and any error, and then the event is dropped. Between those points, trackApmSocketEventName and
 * trackWebSocketEventError report named events or errors on the same event object.
 */
package com.cyvozo.track.event.apm.network;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmSocketEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;

public class ZmOkHttpWebSocketEventListener extends EventListener {

    private static final String TAG = "ZWebSocketEventListener";

    /**
     * Start time of the tracked call, read only by handleCallResult rather than stored on the
     * event.
     */
    private long mCallStart;
    /**
     * Non-null only from callStart of a recognised WebSocket call until handleCallResult finishes.
     */
    private ApmSocketEvent mApmSocket;

    /**
     * Resets the name and error fields so the final report does not carry a name or error set
     * earlier by trackApmSocketEventName or trackWebSocketEventError.
     */
    private void clearApmSocketEventNameAndErrorInfo(){
        if (mApmSocket != null){
            mApmSocket.setEventName("");
            mApmSocket.setErrorCode(0);
            mApmSocket.setCodeType(0);
            mApmSocket.setErrorMessage("");
        }
    }

    /**
     * callEnd 或者 callFailed 后的处理
     */
    private void handleCallResult(Call call, IOException ioe) {
        try {
            if (mApmSocket == null) {
                ZLog.d(TAG, "handleCallResult: mApmSocket is null.");
                return;
            }

            clearApmSocketEventNameAndErrorInfo();
            //call end 的时候，duration
            mApmSocket.setHttpDns(0);
            mApmSocket.setDuration((int) (System.currentTimeMillis() - mCallStart));

            if (ioe != null) {
                setErrorCodeFromException(mApmSocket, ioe);
            }

            trackApmSocketEvent();
        }catch (Throwable t){
            ZLog.d(TAG, "handleCallResult: "+t.toString());
        }finally {
            // Cleared even when reporting failed, so later callbacks and the public track methods
            // do nothing for this listener.
            mApmSocket = null;
        }
    }

    private boolean isWebSocket(Call call){
        // 通过判断 request header 是否含有以下四个kv来确定WebSocket 连接
        // Connection: Upgrade
        // Upgrade: websocket
        // Sec-WebSocket-Key
        // Sec-WebSocket-Version
        if (call==null)
            return false;
        boolean hasUpgrade = false;
        boolean hasWebSocket = false;
        boolean hasKey = false;
        boolean hasVersion = false;
        Request request = call.request();
        Headers requestHeaders = request.headers();
        // Names and values are compared exactly and case-sensitively, with one value read per
        // name, so a request with, say, Connection: upgrade in lowercase is not treated as a
        // WebSocket.
        for (String name:requestHeaders.names()) {
            if ("Connection".equals(name)&&"Upgrade".equals(request.header(name))){
                hasUpgrade = true;
            }else if ("Upgrade".equals(name)&&"websocket".equals(request.header(name))){
                hasWebSocket = true;
            }else if ("Sec-WebSocket-Key".equals(name)){
                hasKey = true;
            }else if ("Sec-WebSocket-Version".equals(name)){
                hasVersion = true;
            }
        }
        if (hasUpgrade && hasWebSocket && hasKey && hasVersion){
            return true;
        }
        return false;
    }

    /**
     * Uses the same class-to-code mapping as the HTTP listener, but without its ECONNRESET and
     * ENOENT message checks, and always sets code type 1.
     */
    private static void setErrorCodeFromException(ApmSocketEvent apmSocket, Exception exception) {
        String message = exception.toString();
        apmSocket.setErrorMessage(message);

        if (exception instanceof UnknownHostException){
            apmSocket.setErrorCode(901);
        }else if (exception instanceof SocketTimeoutException){
            apmSocket.setErrorCode(903);
        }else if (exception instanceof ConnectException){
            apmSocket.setErrorCode(902);
        }else if (exception instanceof MalformedURLException){
            apmSocket.setErrorCode(900);
        }else if (exception instanceof SSLException){
            apmSocket.setErrorCode(908);
        } else{
            apmSocket.setErrorCode(999);
        }
        apmSocket.setCodeType(1);
    }

    private void trackApmSocketEvent() {
        if (mApmSocket != null) {
            ZLog.d(TAG, "trackApmNetWorkEvent: " + mApmSocket);
            ApmAgent.trackApmEvent(mApmSocket);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (mApmSocket == null){
            return;
        }
        ZLog.d(TAG, "callEnd: ");
        handleCallResult(call, null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (mApmSocket == null){
            return;
        }
        ZLog.d(TAG, "callFailed: "+ioe.toString());
        handleCallResult(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        try{
            // Both conditions must hold for an event to be created; otherwise nothing is recorded
            // for this call.
            if (isWebSocket(call) && ApmAgent.needTrackedWebSocket()){
                mApmSocket = new ApmSocketEvent();
                mCallStart = System.currentTimeMillis();
                mApmSocket.setHostName(call.request().url().host());
                ZLog.d(TAG, "callStart: ");
            }
        }catch (Throwable t){
            ZLog.d(TAG, "callStart: "+t.toString());
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (mApmSocket ==null)
            return;
        ZLog.d(TAG, "connectEnd: inetSocketAddress = " + inetSocketAddress);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (mApmSocket ==null)
            return;
        ZLog.d(TAG, "connectFailed: ");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        try{
            if (mApmSocket == null)
                return;
            ZLog.d(TAG, "connectStart: inetSocketAddress = " + inetSocketAddress);
            // getAddress is null for an unresolved address; the next line then throws, so only the
            // host name is kept and the exception is printed.
            mApmSocket.setHostName(inetSocketAddress.getHostName());
            mApmSocket.setHostIp(inetSocketAddress.getAddress().getHostAddress());
            mApmSocket.setPort(inetSocketAddress.getPort());
        }catch (Throwable t){
            t.printStackTrace();
        }
    }


    /**
     * 记录 WebSocket 事件名称并上报
     * @param socketEventName WebSocket 事件名称
     */
    public void trackApmSocketEventName(String socketEventName){
        // Reports the same event object with the new name; error fields set by an earlier
        // trackWebSocketEventError stay on it until handleCallResult clears them.
        if (mApmSocket != null){
            mApmSocket.setEventName(socketEventName);
            trackApmSocketEvent();
        }
    }

    /**
     * 记录 WebSocket 错误信息并上报
     * @param code 错误码
     * @param description 错误描述
     * @param codeType 错误码类型
     */
    public void trackWebSocketEventError(int code, String description, int codeType){
        // Reports right away, and any event name set earlier stays on the event next to the error.
        if (mApmSocket != null){
            mApmSocket.setErrorCode(code);
            mApmSocket.setErrorMessage(description);
            mApmSocket.setCodeType(codeType);
            trackApmSocketEvent();
        }
    }

}
