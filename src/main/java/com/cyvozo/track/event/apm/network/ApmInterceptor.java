/*
 * Times and describes each OkHttp call whose URL ApmAgent selects, then reports it through ZMTrack
 * as an event. intercept creates one ApmNetworkEvent per call and hands it to a
 * ZmOkHttpEventListener if the call uses one. It also attaches the event as the request tag, fills
 * in method, URL, status, duration and byte counts, and sends it serialized. A call that fails
 * with an IOException gets a numeric status chosen from the exception type by
 * setErrorCodeFromException. The exception is then rethrown and no event is sent.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class ApmInterceptor implements Interceptor {

    private static final String TAG = "ApmInterceptor";

    private OkHttpClient mClient;

    /**
     * A null request or body, or an exception, gives 0. Otherwise the value comes from
     * contentLength, which is -1 when the body length is unknown.
     */
    private long bytesSent(Request request) {
        if (request == null || request.body() == null) {
            return 0L;
        }
        long bytesSent = 0L;
        try {
            bytesSent = request.body().contentLength();
        } catch (Throwable ignore) {}
        return bytesSent;
    }

    /**
     * Only the declared length is read and the body stream is left untouched, so a chunked
     * response reports -1.
     */
    private long bytesReceive(Response response) {
        if (response == null || response.body() == null) {
            return 0L;
        }
        long bytesReceived = 0L;
        try {
            bytesReceived = response.body().contentLength();
        } catch (Throwable ignore) {}
        return bytesReceived;
    }

    /**
     * 判断 是否是ECONNRESET
     *
     * @param e
     * @return
     */
    public static boolean isSocketECONNRESET(Exception e) {
        if (e == null) {
            return false;
        }
        try {
            // This matches the exact platform message text. A SocketException with a null message
            // throws inside the try and yields false.
            if (e instanceof SocketException && e.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                return true;
            }
        } catch (Exception e1) {

        }
        return false;
    }

    /**
     * 根据异常设置状态码
     *
     * @param apmNetwork
     * @param e
     */
    public static void setErrorCodeFromException(ApmNetworkEvent apmNetwork, Exception e) {
        apmNetwork.setErrorMessage(e.toString());

        // The message checks come before the type mapping. For example, a ConnectException, which
        // is a SocketException, carrying the ECONNRESET text gets 411 rather than 902.
        if (e instanceof IOException) {
            //单独处理ECONNRESET
            if (isSocketECONNRESET(e)) {
                apmNetwork.setHttpStatusCode(411);
                return;
            }

            //文件不存在 特殊处理
            String message = e.getMessage();
            // This marks a failure where the file being written was deleted before ftruncate could
            // run.
            if (message != null && message.contains("ftruncate failed: ENOENT (No such file or directory)")) {
                //写文件的时候文件已经被删除 无法ftruncate 文件失败 特殊处理
                apmNetwork.setHttpStatusCode(517);
                return;
            }
        }

        // Each remaining exception gets one code by type, and any other type falls through to -1.
        if (e instanceof UnknownHostException) {
            apmNetwork.setHttpStatusCode(901);
        } else if (e instanceof SocketTimeoutException) {
            apmNetwork.setHttpStatusCode(903);
        } else if (e instanceof ConnectException) {
            apmNetwork.setHttpStatusCode(902);
        } else if (e instanceof MalformedURLException) {
            apmNetwork.setHttpStatusCode(900);
        } else if (e instanceof SSLException) {
            apmNetwork.setHttpStatusCode(908);
        } else {
            apmNetwork.setHttpStatusCode(-1);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "intercept: ");
        Request request = chain.request();
        // Untracked URLs pass straight through, and no event is created for them.
        if (!ApmAgent.needTrackedNetwork(request.url().toString())) {
            return chain.proceed(request);
        }

        final ApmNetworkEvent apmNetwork = new ApmNetworkEvent();

        try {
            // This reaches OkHttp's internal call object so the listener can add its timings to
            // the same event. Any failure here is only printed, and the request continues.
            if (chain instanceof RealInterceptorChain) {
                RealInterceptorChain chainI = (RealInterceptorChain) chain;
                if (chainI.getCall$okhttp().getEventListener$okhttp() instanceof ZmOkHttpEventListener) {
                    ((ZmOkHttpEventListener) chainI.getCall$okhttp().getEventListener$okhttp()).setApmNetwork(apmNetwork);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            Request.Builder builder;
            // The event is set as the tag only when the request has none. A request that already
            // carries a tag keeps it, so a tag lookup later in the chain will not find this event.
            if (request.tag() == null) {
                builder = request.newBuilder();
                request = builder.tag(apmNetwork).build();
            }

            apmNetwork.setMethod(request.method());
            apmNetwork.setProtocol(request.isHttps() ? "https": "http");
            apmNetwork.setUrl(request.url().toString());
            apmNetwork.setHttpLibType("okhttp");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Response response;
        int statusCode = 0;
        try {
            //请求开始
            long requestTime = System.currentTimeMillis();
            Log.d(TAG, "intercept: proceed, start");
            // 执行Chain，进行网络访问
            response = chain.proceed(request);
            Log.d(TAG, "intercept: proceed, stop");
            // 解析返回，log
            statusCode = response.code();
            Log.d(TAG, "intercept: code = " + statusCode);

            // 请求结束
            apmNetwork.setDuration((int) (System.currentTimeMillis() - requestTime));
            // 给apm上报设置数据
            apmNetwork.setHttpStatusCode(statusCode);
            apmNetwork.setBytesSent(bytesSent(request));
            apmNetwork.setBytesReceived(bytesReceive(response));
            // Any status other than 200 is recorded with the response's reason phrase as its error
            // message, 204 and 304 included.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                apmNetwork.setErrorMessage(response.message());
            }

            Log.d(TAG, "intercept: apmEvent: " + apmNetwork);

            // Only calls that return a response of any status reach this report, which is sent
            // with code "110" and level INFO.
            HashMap<String, String> pairs = new HashMap<>();
            pairs.put("message", ZMTrack.getInstance().objToString(apmNetwork));
            pairs.put("code", "110");
            pairs.put("level", "INFO");
            ZMTrack.getInstance().onEvent("", "", pairs);
        } catch (IOException e) {
            // 处理异常
            // IO、Socket、Timeout、DNS、SSL错误
            setErrorCodeFromException(apmNetwork, e);
            // The event's status is set from the exception, but it is not reported. Rethrowing
            // lets the caller see the original failure.
            e.printStackTrace();
            throw e;
        }

        return response;
    }

    public void setOkHttpClient(OkHttpClient client) {
        this.mClient = client;
    }
}
