/*
 * Times each OkHttp call and reports it as an ApmNetworkEvent, and passes every callback on to the
 * listener it wraps before doing its own work. callStart stamps the start time and the request
 * details. The DNS, TLS, request and response callbacks then store timestamps, durations, byte
 * counts and the status code on that same event object. callEnd or callFailed work out the total
 * and remaining times, attach a status or error code and hand the event to ApmAgent. The nested
 * FactoryWrapper decides for each call whether to insert this listener, so one instance and one
 * event serve one call, and callStart has to run before the callbacks that subtract its timestamp.
 */
package com.cyvozo.track.event.apm.network;

import android.text.TextUtils;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okHttp网络请求监听器
 */

public class ZmOkHttpEventListener extends EventListener {

    private static final String TAG = "ZmOkHttpEventListener";

    /**
     * Listener built by the wrapped factory; every override calls it without a null check, so it
     * must be non-null.
     */
    private EventListener mDelegateEventListener;
    /**
     * Event filled in across the callbacks of one call; when it is set to null through
     * setApmNetwork, timing and reporting are skipped but forwarding to the delegate still
     * happens.
     */
    private ApmNetworkEvent mApmNetwork;

    public ZmOkHttpEventListener(EventListener delegateEventListener) {
        mDelegateEventListener = delegateEventListener;
        mApmNetwork = new ApmNetworkEvent();
    }

    /**
     * callEnd 或者 callFailed 后的处理
     */
    private void handleCallResult(Call call, IOException ioe) {
        // Any Throwable from computing or reporting is caught and logged, so it does not propagate
        // out of callEnd or callFailed.
        try {
            if (mApmNetwork == null) {
                ZLog.d(TAG, "handleCallResult: mApmNetwork is null.");
                return;
            }

            //call end 的时候，duration
            mApmNetwork.setHttpDns(0);
            // Total duration is measured from the timestamp stored by callStart.
            mApmNetwork.setDuration((int) (System.currentTimeMillis() - mApmNetwork.getCallStart()));
            // Remaining time is what is left after queueing and first-packet time, e.g. a duration
            // of 500 ms, a localQueueTime of 20 ms and a firstPacketTime of 300 ms give 180 ms; if
            // dnsStart or responseBodyStart did not run for this call, that term is whatever value
            // the event already held.
            mApmNetwork.setRemainPackageTime(mApmNetwork.getDuration() - mApmNetwork.getLocalQueueTime() - mApmNetwork.getFirstPacketTime());

            // Only callFailed passes an exception; callEnd passes null, so the status code
            // recorded earlier is kept.
            if (ioe != null) {
                setErrorCodeFromException(mApmNetwork, ioe);
            }

            trackApmNetWorkEvent();
        }catch (Throwable t){
            ZLog.d(TAG, "handleCallResult: "+t.toString());
        }
    }

    /**
     * 是否是ECONNRESET错误：SocketException 并且消息包含 "recvfrom failed: ECONNRESET (Connection reset by peer)"
     * @param io -
     * @return 是否是ECONNRESET错误
     */
    public static boolean isSocketECONNRESET(Exception io) {
        // Returns false for null, for anything that is not a SocketException, and when the message
        // lacks the exact ECONNRESET text; a null message makes contains throw, and the empty
        // catch turns that into false.
        boolean isEconnReset = false;
        if (null==io)
            return isEconnReset;
        try {
            if (io instanceof SocketException){
                String eConnReset = "recvfrom failed: ECONNRESET (Connection reset by peer)";
                String msg = io.getMessage();
                if (msg.contains(eConnReset)){
                    isEconnReset= true;
                }
            }
        } catch (Exception e) {
        }
        return isEconnReset;
    }

    /**
     * Classifies a failure into a status code and code type: two message-based local errors come
     * first with type 0 and codes 411 and 517, and everything else gets type 1 with a code chosen
     * by exception class, falling back to 999. The exception must be non-null because toString is
     * called unconditionally.
     */
    public static void setErrorCodeFromException(ApmNetworkEvent apmNetwork, Exception exception) {
        String message = exception.toString();
        apmNetwork.setErrorMessage(message);

        if (exception instanceof IOException) {
            // 411 本地错误 - EConnReset
            if (isSocketECONNRESET(exception)) {
                apmNetwork.setHttpStatusCodeType(0);
                apmNetwork.setHttpStatusCode(411);
                return;
            }
            // 517 本地错误 - ENOENT
            String exceptionMessage = exception.getMessage();
            // getMessage can return null, hence the guard; the ENOENT text is matched as a
            // substring.
            if (null != exceptionMessage){
                if (exceptionMessage.contains("ftruncate failed: ENOENT (No such file or directory)")){
                    apmNetwork.setHttpStatusCodeType(0);
                    apmNetwork.setHttpStatusCode(517);
                    return;
                }
            }
        }

        // Tested in this order; an IOException of none of these types, such as a socket error
        // without the ECONNRESET text, ends at 999.
        if (exception instanceof UnknownHostException){
            apmNetwork.setHttpStatusCode(901);
        }else if (exception instanceof SocketTimeoutException){
            apmNetwork.setHttpStatusCode(903);
        }else if (exception instanceof ConnectException){
            apmNetwork.setHttpStatusCode(902);
        }else if (exception instanceof MalformedURLException){
            apmNetwork.setHttpStatusCode(900);
        }else if (exception instanceof SSLException){
            apmNetwork.setHttpStatusCode(908);
        } else{
            apmNetwork.setHttpStatusCode(999);
        }
        apmNetwork.setHttpStatusCodeType(1);
    }

    /**
     * Sends this listener's event object itself to ApmAgent.
     */
    private void trackApmNetWorkEvent() {
        if (mApmNetwork != null) {
            ZLog.d(TAG, "trackApmNetWorkEvent: ApmNetworkEvent: " + mApmNetwork);
            ApmAgent.trackApmEvent(mApmNetwork);
        }
    }

    @Override
    public void callEnd(Call call) {
        // The wrapped listener is notified before any recording, so what it sees does not depend
        // on the timing code below.
        mDelegateEventListener.callEnd(call);
        ZLog.d(TAG, "callEnd: ");
        if (mApmNetwork != null && mApmNetwork.getHttpStatusCode() == 0) {
            // 未通过 responseHeadersEnd 拿到状态码时，按 200 处理
            mApmNetwork.setHttpStatusCodeType(0);
            mApmNetwork.setHttpStatusCode(200);
        }

        handleCallResult(call, null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        mDelegateEventListener.callFailed(call, ioe);
        // The exception reaches setErrorCodeFromException through handleCallResult, which
        // overwrites any status code already recorded from the response headers.
        ZLog.d(TAG, "callFailed: "+ioe.toString());
        handleCallResult(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        mDelegateEventListener.callStart(call);
        ZLog.d(TAG, "callStart: caaId = ");
        try{
            if (mApmNetwork != null) {
                // This timestamp is the base for localQueueTime in dnsStart and for duration in
                // handleCallResult.
                mApmNetwork.setCallStart(System.currentTimeMillis());
                Request request = call.request();
                mApmNetwork.setMethod(request.method());
                // Only the URL scheme is recorded, not the negotiated HTTP version.
                mApmNetwork.setProtocol(request.isHttps() ? "https" : "http");
                mApmNetwork.setUrl(request.url().toString());
                mApmNetwork.setHttpLibType("okhttp");
            }
        }catch (Throwable t){
            ZLog.d(TAG, "callStart: "+t.toString());
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        mDelegateEventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        ZLog.d(TAG, "connectEnd: inetSocketAddress = " + inetSocketAddress);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        mDelegateEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        ZLog.d(TAG, "connectFailed: ");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        mDelegateEventListener.connectStart(call, inetSocketAddress, proxy);
        ZLog.d(TAG, "connectStart: inetSocketAddress = " + inetSocketAddress);
        // getAddress is null for an unresolved address, so the host string is logged instead.
        ZLog.d(TAG, "connectStart: address = " + (inetSocketAddress.getAddress() != null ? inetSocketAddress.getAddress().getHostAddress() : inetSocketAddress.getHostString()));
        ZLog.d(TAG, "connectStart: port = " + inetSocketAddress.getPort());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        mDelegateEventListener.connectionAcquired(call, connection);
        ZLog.d(TAG, "connectionAcquired: connection = " + connection.socket());
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        mDelegateEventListener.connectionReleased(call, connection);
        ZLog.d(TAG, "connectionReleased: socket = " + connection.socket());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        mDelegateEventListener.dnsEnd(call, domainName, inetAddressList);
        ZLog.d(TAG, "dnsEnd: ");
        if (mApmNetwork != null){
            // dnsTime depends on dnsStart having stored the DNS start time earlier in the same
            // call.
            mApmNetwork.setDnsTime((int) (System.currentTimeMillis() - mApmNetwork.getDnsStart()));
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        mDelegateEventListener.dnsStart(call, domainName);
        ZLog.d(TAG, "dnsStart: ");
        if (mApmNetwork != null){
            // Time from callStart until DNS begins is recorded as local queue time, e.g. callStart
            // at 1000 ms and dnsStart at 1020 ms give 20.
            mApmNetwork.setLocalQueueTime((int) (System.currentTimeMillis() - mApmNetwork.getCallStart()));
            mApmNetwork.setDnsStart(System.currentTimeMillis());
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        mDelegateEventListener.requestBodyEnd(call, byteCount);
        ZLog.d(TAG, "requestBodyEnd: byteCount = " + byteCount);
        if (mApmNetwork != null){
            mApmNetwork.setBytesSent(byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        mDelegateEventListener.requestBodyStart(call);
        ZLog.d(TAG, "requestBodyStart: ");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        mDelegateEventListener.requestHeadersEnd(call,request);
        ZLog.d(TAG, "requestHeadersEnd: ");
        if (mApmNetwork != null){
            try{
                Headers headers = request.headers();
                String headerName;
                String headerValue;
                // Matches Search-Tag case-insensitively and ignores empty values; if several
                // non-empty ones exist the last one wins, and any failure here is swallowed so
                // header scanning cannot break the call.
                for (int i = 0,count = headers.size(); i < count; i++) {
                    headerName = headers.name(i);
                    if ("Search-Tag".equalsIgnoreCase(headerName)) {
                        headerValue = headers.value(i);
                        if (!TextUtils.isEmpty(headerValue)) {
                            mApmNetwork.setSearchTag(headerValue);
                        }
                    }
                }
            }catch (Throwable ignore){
            }
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        mDelegateEventListener.requestHeadersStart(call);
        ZLog.d(TAG, "requestHeadersStart: ");
        if (mApmNetwork != null) {
            // responseBodyStart subtracts this stamp, so first-packet time runs from the start of
            // the request headers to the start of the response body.
            mApmNetwork.setFirstPackageStart(System.currentTimeMillis());
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        mDelegateEventListener.responseBodyEnd(call, byteCount);
        ZLog.d(TAG, "responseBodyEnd: byteCount = " + byteCount);
        if (mApmNetwork != null){
            mApmNetwork.setBytesReceived(byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        mDelegateEventListener.responseBodyStart(call);
        ZLog.d(TAG, "responseBodyStart: ");
        if (mApmNetwork != null) {
            // e.g. headers started at 2000 ms and the body starting at 2300 ms give 300.
            mApmNetwork.setFirstPacketTime((int) (System.currentTimeMillis() - mApmNetwork.getFirstPackageStart()));
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        mDelegateEventListener.responseHeadersEnd(call, response);
        ZLog.d(TAG, "responseHeadersEnd: response.code = " + response.code());
        if (mApmNetwork != null){
            // Every server status, including error codes such as 404, is recorded with type 0;
            // type 1 is set only by the exception mapping.
            mApmNetwork.setHttpStatusCodeType(0);
            mApmNetwork.setHttpStatusCode(response.code());
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        mDelegateEventListener.responseHeadersStart(call);
        ZLog.d(TAG, "responseHeadersStart: ");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        mDelegateEventListener.secureConnectEnd(call, handshake);
        ZLog.d(TAG, "secureConnectEnd: ");
        if (mApmNetwork != null) {
            // sslTime depends on secureConnectStart; calls without a TLS handshake never reach
            // these callbacks, so the field keeps its earlier value.
            mApmNetwork.setSslTime((int) (System.currentTimeMillis() - mApmNetwork.getSslStart()));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        mDelegateEventListener.secureConnectStart(call);
        ZLog.d(TAG, "secureConnectStart: ");
        if (mApmNetwork != null) {
            mApmNetwork.setSslStart(System.currentTimeMillis());
        }
    }


    /**
     * Replaces the event being filled in; passing null turns off recording and reporting while
     * forwarding continues.
     */
    public void setApmNetwork(ApmNetworkEvent apmNetwork) {
        mApmNetwork = apmNetwork;
    }

    /**
     * 利用装饰者模式包装 EventListener.Factory，拿到所有的EventListener
     */
    public static class FactoryWrapper implements Factory {

        /**
         * Original factory; its listener is created for every call, whether or not it ends up
         * wrapped.
         */
        private Factory mDelegateFactory;

        /**
         * 包装 EventListener.Factory 对象，需要被包装的 Factory 对象即为原来的Factory
         */
        public FactoryWrapper(Factory delegateFactory) {
            this.mDelegateFactory = delegateFactory;
        }

        @Override
        public EventListener create(Call call) {
            // 1. 先调用被包装的 EventListener.Factory 的 create() 方法，
            // 得到内层的EventListener 监听器
            EventListener delegateListener = null;
            delegateListener = mDelegateFactory.create(call);

            // If the APM checks throw, the exception is printed and the unwrapped listener is
            // returned, so the call goes ahead without monitoring.
            try {
                // 2. 根据配置判断是否需要对网络请求进行监控
                // 且需要监控
                if (ApmAgent.isApmEnabled() && ApmAgent.needTrackedNetwork(call.request().url().toString())) {
                    // 3. 使用上一步得到的EventListener作为delegate,在create() 里返回包装后的网络监控的EventListener
                    return new ZmOkHttpEventListener(delegateListener);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            // 4. 不需要监听的，则返回上一步得到的delegate，保持原来的调用链
            return delegateListener;
        }
    }



}
