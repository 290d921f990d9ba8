/*
 * Watches HTTP calls in an OkHttp chain and records failed ones for tracking. Once the tracker SDK
 * is initialized, intercept adds headers chosen by URL matching (a JSON trace header,
 * tracker-server headers, an APM search tag) and then proceeds. A thrown exception or any non-200
 * status is then reported through trackRpcEvent, but only if needToBeTracked accepts the request.
 * trackRpcEvent fills a ZMTrackerRpc with timing, code, message, the URL split into path and
 * query, and short plaintext request and response bodies, then hands it to InternalTrack.trackRpc.
 * Errors inside the tracking steps are caught, so the caller still gets the original response or
 * exception.
 */
package com.cyvozo.track.event.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.config.TrackerConfigBean;
import com.cyvozo.track.event.model.ZMTrackerRpc;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * Description: 拦截网络请求采集埋点数据
 */
public class RpcInfoInterceptor implements Interceptor {

    private static final String TAG = "RpcInfoInterceptor";
    public static final String ZM_APM_SEARCH_TAG_HEADER = "Search-Tag";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Name of the header that carries the JSON object built in addZMBackendTraceHeader; the
     * constants below are that object's property keys.
     */
    private static final String ZM_TRACE_HEADER = "zm-trace";
    private static final String ZM_TRACE_HEADER_APP_ID = "app_id";
    private static final String ZM_TRACE_HEADER_USER_ID = "user_id";
    private static final String ZM_TRACE_HEADER_DEVICE_ID = "device_id";
    private static final String ZM_TRACE_HEADER_COUNT = "count";
    private static final String ZM_TRACE_HEADER_TIME = "time";
    private static final String ZM_TRACE_HEADER_PAGE_UUID = "page_uuid";
    private static final String ZM_TRACE_HEADER_PAGE_ID = "page_id";

    /**
     * Host fragments matched by substring in isZmDomain; failures on these hosts are tracked even
     * when there is no URL white list.
     */
    private static final String[] sZmDomains = new String[]{
            "domain01.example", "domain02.example", "domain03.example", "domain04.example", "domain05.example", "domain06.example", "domain07.example",
            "domain08.example", "domain09.example", "domain10.example", "domain11.example", "domain12.example", "domain13.example",
            "domain14.example", "domain15.example", "domain16.example", "domain17.example", "domain18.example", "domain19.example", "domain20.example",
            "domain21.example", "domain22.example", "domain23.example", "domain24.example", "domain25.example", "domain26.example", "domain27.example", "domain28.example",
            "domain29.example", "domain30.example", "domain31.example", "domain32.example", "domain33.example", "domain34.example", "domain35.example", "domain36.example",
            "domain37.example", "domain38.example", "domain39.example", "domain40.example", "domain41.example", "domain42.example"


    };

    /**
     * Tracker server base URLs. A request whose URL contains any of them is the tracker's own
     * traffic: it gets the extra headers from addZMSlbNginxHeader and is never reported as a
     * failed RPC.
     */
    private static final String ZM_SERVER_FAT_NO_SLASH = "http://tracker-test.example/tracker";
    private static final String ZM_SERVER_UAT_NO_SLASH = "https://tracker.example/tracker";
    private static final String ZM_SERVER_PRD_NO_SLASH = "https://tracker.example/tracker";

    /**
     * Bodies are captured only when their declared length is between 1 and 1023 bytes; larger
     * bodies and bodies of unknown length are left out of the event.
     */
    private static final int RPC_MAX_LENGTH = 1024;// unit: bytes

    /**
     * URL substrings that turn on the zm-trace header; null, as set by the no-arg constructor,
     * turns it off for every request.
     */
    private String[] mTrackUrls = null;

    public RpcInfoInterceptor() {
    }

    public RpcInfoInterceptor(String[] trackUrls) {
        mTrackUrls = trackUrls;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Before the SDK is initialized the request passes through untouched, and nothing is timed
        // or tracked.
        if (!ZMTrack.getInstance().getTrackerConfig().isTrackerSdkInited()) {
            return chain.proceed(chain.request());
        }

        // Start time comes from the device clock, not the server-synced clock; trackRpcEvent
        // subtracts it from the same clock to get execTime.
        long startTime = ServerTimestampManager.getInstance().getClientTime();

        Request request = chain.request();
        Response response;
        try {
            // The three header steps are independent and each may return a new Request, so one URL
            // can receive all of them; each later check tests only the URL, which the earlier
            // steps leave unchanged.
            if (isNeededTraceHeader(request)) {
                request = addZMBackendTraceHeader(request);
            }

            if (isTrackServer(request.url().toString())) {
                request = addZMSlbNginxHeader(request);
            }

            if (isApmSearchTag(request)) {
                request = addSearchTagHeader(request);
            }

            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();

            // On failure the code is the exception's class name, for example
            // java.net.SocketTimeoutException, and the code black list is compared against that
            // string.
            String code = e.getClass().getName();
            // 接口请求失败，尝试发送监控
            if (needToBeTracked(request, code)) {
                trackRpcEvent(request, null, startTime,
                        code, e.toString());
            }
            // Rethrown so the rest of the app sees the same failure it would see without this
            // interceptor.
            throw e;
        }
        try {
            // 接口返回错误，尝试发送监控

            int code = response.code();
            String codeStr = Integer.toString(code);
            // Any status other than 200 counts as a failure, so 204 or 304 are also reported when
            // the request passes the filters.
            if (code != HttpURLConnection.HTTP_OK && needToBeTracked(request, codeStr)) {
                trackRpcEvent(request, response, startTime, codeStr, null);
            }
        } catch (Exception e) {
        }


        return response;
    }

    /**
     * Adds agent id, platform, app version and SDK version headers to tracker server requests.
     * addHeader appends, so an existing header of the same name stays alongside the new one. If
     * anything fails, for example a null value rejected by the builder, the request is returned
     * unchanged.
     */
    private Request addZMSlbNginxHeader(Request request) {
        try {
            Request newRequest = request.newBuilder()
                    .addHeader("aid", ZMTrack.getInstance().getTrackerConfig().getAgentAppId())
                    .addHeader("csrc", "Android")
                    .addHeader("appv", ZMTrack.getInstance().getTrackerConfig().trackAppVersion())
                    .addHeader("tv", "2.0.8.0-SNAPSHOT")
                    .build();
            return newRequest;
        } catch (Exception e) {

        }

        return request;
    }

    /**
     * Builds a compact JSON object holding user, device, app id, client time, counter, page id and
     * page uuid, and attaches it as a single zm-trace header. If serialization yields an empty
     * string or anything throws, the original request is returned.
     */
    private Request addZMBackendTraceHeader(Request request) {
        try {

            ZMTrackConfig trackerConfig = ZMTrack.getInstance().getTrackerConfig();


            JsonObject firstJsonObj = new JsonObject();
            firstJsonObj.addProperty(ZM_TRACE_HEADER_USER_ID, trackerConfig.trackUserId());
            firstJsonObj.addProperty(ZM_TRACE_HEADER_DEVICE_ID, trackerConfig.trackDeviceId());

            firstJsonObj.addProperty(ZM_TRACE_HEADER_APP_ID, trackerConfig.getAgentAppId());
            firstJsonObj.addProperty(ZM_TRACE_HEADER_TIME, String.valueOf(ServerTimestampManager.getInstance().getClientTime()));

            firstJsonObj.addProperty(ZM_TRACE_HEADER_COUNT, trackerConfig.trackCounter());
            firstJsonObj.addProperty(ZM_TRACE_HEADER_PAGE_ID, trackerConfig.trackPageID());

            firstJsonObj.addProperty(ZM_TRACE_HEADER_PAGE_UUID, trackerConfig.trackPageUUID());

            String zmTraceHeaderValue = null;
            try {
                zmTraceHeaderValue = firstJsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(zmTraceHeaderValue)) {
                Request newRequest = request.newBuilder().addHeader(ZM_TRACE_HEADER, zmTraceHeaderValue).build();
                return newRequest;
            }

        } catch (Throwable e) {

        }

        return request;
    }

    /**
     * Substring test on the host, so "api.domain01.example" matches, as does any host that merely
     * contains one of the entries.
     */
    private boolean isZmDomain(String host) {
        for (String domain : sZmDomains) {
            if (host.contains(domain)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Substring test of the full URL string against mTrackUrls; any exception counts as no match.
     */
    private boolean isNeededTraceHeader(Request request) {

        try {
            if (mTrackUrls == null) {
                return false;
            }

            String url = request.url().toString();

            for (String zmUrl : mTrackUrls) {
                if (url.contains(zmUrl)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;

    }

    private boolean isNotNeedTrackCode(String url, int code) {
        if (isTrackServer(url)) {

            if (code == 417) {
                return true;
            }
        }


        return false;
    }

    /**
     * Null-safe substring test of a full URL against the three tracker base URLs.
     */
    private boolean isTrackServer(String url) {
        if (url == null) return false;
        return (url.contains(ZM_SERVER_FAT_NO_SLASH) || url.contains(ZM_SERVER_UAT_NO_SLASH) || url.contains(ZM_SERVER_PRD_NO_SLASH));
    }

    private boolean needToBeTracked(Request request, String code) {
        try {
            String requestUrl = request.url().toString();

            boolean notItSelf = !isTrackServer(requestUrl);
            boolean isZmDomain = isZmDomain(request.url().host());
            TrackerConfigBean.Config.Rpc rpc = ZMTrack.getInstance().getTrackerConfig().getRpcConfig();
            if (rpc != null) {
                boolean isWhiteUrl = false;
                boolean isBlackUrl = false;
                boolean isBlackCode = false;

                List<String> urlWhiteList = rpc.getUrlWhiteList();

                if (urlWhiteList != null && urlWhiteList.size() > 0) {
                    for (String whiteUrl : urlWhiteList) {
                        if (requestUrl.contains(whiteUrl)) {
                            isWhiteUrl = true;
                            break;
                        }
                    }
                }

                List<String> urlBlackList = rpc.getUrlBlackList();

                if (urlBlackList != null && urlBlackList.size() > 0) {
                    for (String blackUrl : urlBlackList) {
                        // Black-list entries must equal the whole URL, query included, unlike the
                        // white list's substring test.
                        if (!TextUtils.isEmpty(blackUrl) && blackUrl.equals(requestUrl)) {
                            isBlackUrl = true;
                            break;
                        }
                    }
                }
                // An empty code skips the code black list entirely.
                if (!TextUtils.isEmpty(code)) {
                    List<String> codeBlackList = rpc.getCodBlackList();
                    if (codeBlackList != null && codeBlackList.size() > 0) {
                        for (String blackCode : codeBlackList) {
                            if (!TextUtils.isEmpty(blackCode) && blackCode.equals(code)) {
                                isBlackCode = true;
                                break;
                            }
                        }
                    }
                }

                if (ZLog.isDebug()) {
                    ZLog.d(TAG, "notItSelf = " + notItSelf + ", isZmDomain = " + isZmDomain + ", " +
                            "isWhiteUrl = " + (isWhiteUrl) +
                            ", isBlackUrl = " + (isBlackUrl) +
                            ", isBlackCode = " + (isBlackCode));
                }
                if (notItSelf && (isZmDomain || isWhiteUrl) && !isBlackUrl && !isBlackCode) {
                    return true;
                }
            } else {
                if (ZLog.isDebug()) {
                    ZLog.d(TAG, "notItSelf = " + notItSelf + ", isZmDomain = " + isZmDomain);
                }

                if (notItSelf && isZmDomain) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * timestamp is the client-clock start time. execTime is measured at the moment reporting
     * begins, so it covers the wait for the response but not the body capture below. exception is
     * always set to true because only failures reach this method.
     */
    private void trackRpcEvent(@NonNull Request request, Response response, long timestamp, @NonNull String code, String message) {
        try {
            ZLog.d(TAG, "trackRpcEvent, code = " + code);
            ZMTrackerRpc rpcModel = new ZMTrackerRpc();
            rpcModel.startTime = timestamp;
            rpcModel.execTime = ServerTimestampManager.getInstance().getClientTime() - timestamp;
            rpcModel.exception = true;
            rpcModel.code = code;
            // An exception message from the failure path takes precedence over the HTTP reason
            // phrase.
            if (!TextUtils.isEmpty(message)) {
                rpcModel.message = message;
            } else if (response != null && !TextUtils.isEmpty(response.message())) {
                rpcModel.message = response.message();
            }
            rpcModel.protocol = request.url().scheme();
            String requestUrl = request.url().toString();
            rpcModel.invokeId = requestUrl;
            if (requestUrl.contains("?")) {
                String[] temp = requestUrl.split("\\?");
                rpcModel.invokeId = temp[0];
                rpcModel.query = request.url().encodedPath() + "?" + request.url().encodedQuery();

            }
            // post参数
            try {
                RequestBody body = request.body();
                if (body != null) {
                    // Skips bodies with an encoding other than identity or gzip and bodies whose
                    // length falls outside 1 to 1023. writeTo copies the body into a local buffer,
                    // and the request itself is left as sent.
                    if (body.contentLength() > 0 && body.contentLength() < RPC_MAX_LENGTH && !bodyHasUnknownEncoding(request.headers())) {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        Charset charset = UTF8;
                        boolean canParse = true;
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            try {
                                // charset(UTF8) falls back to UTF-8 when the content type names no
                                // charset; a charset the platform does not support turns capture
                                // off rather than decoding the bytes wrongly.
                                charset = contentType.charset(UTF8);
                            } catch (UnsupportedCharsetException e) {
                                canParse = false;
                            }
                        }
                        if (charset == null) {
                            charset = UTF8;
                        }

                        if (canParse && isPlaintext(buffer)) {
                            rpcModel.requestModel = buffer.readString(charset);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // 返回值
            try {
                if (response != null && HttpHeaders.hasBody(response) && !bodyHasUnknownEncoding(response.headers())) {
                    ResponseBody responseBody = response.body();
                    if (null != responseBody) {
                        long contentLength = responseBody.contentLength();
                        BufferedSource source = responseBody.source();
                        // The whole body is buffered into the source's own buffer, and only clones
                        // of it are read, so the bytes stay unread and the caller still receives
                        // the full response body.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        GzipSource gzippedResponseBody = null;
                        try {
                            // A gzip body is inflated from a clone into a fresh buffer; the
                            // compressed bytes stay in the source for the caller.
                            if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                                gzippedResponseBody = new GzipSource(buffer.clone());
                                buffer = new Buffer();
                                buffer.writeAll(gzippedResponseBody);
                            }

                        } finally {
                            Util.closeQuietly(gzippedResponseBody);
                        }

                        Charset charset = UTF8;
                        boolean canParse = true;
                        MediaType contentType = responseBody.contentType();
                        if (contentType != null) {
                            try {
                                charset = contentType.charset(UTF8);
                            } catch (UnsupportedCharsetException e) {
                                canParse = false;
                            }
                        }
                        if (charset == null) {
                            charset = UTF8;
                        }

                        // contentLength is the declared length, which is -1 when unknown (for
                        // example a chunked reply), so such responses are not captured; for gzip
                        // it is the compressed size, while the text stored is the inflated form.
                        if ((contentLength > 0 && contentLength < RPC_MAX_LENGTH) && canParse && isPlaintext(buffer)) {
                            rpcModel.responseModel = buffer.clone().readString(charset);
                        }
                    }
                }
            } catch (Exception e) {
            }

            InternalTrack.trackRpc(rpcModel);
            // Logs the time this method spent after the call itself: total time elapsed since the
            // start, minus execTime.
            ZLog.d(TAG, "trackRpcEvent, interceptor cost time: " + (ServerTimestampManager.getInstance().getClientTime() - timestamp - rpcModel.execTime));
        } catch (Exception e) {

        }
    }

    /**
     * Heuristic text check. It looks at up to the first 64 bytes and decodes up to 16 code points.
     * Any control character other than whitespace, such as a NUL byte, marks the buffer as binary,
     * and an EOFException while decoding also counts as binary. An empty buffer passes.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * True for any Content-Encoding other than identity or gzip, compared case-insensitively (for
     * example br or deflate); a missing header gives false.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Substring test of the URL against the APM config's search-tag URLs; with no config or no
     * list, no tag is added.
     */
    private boolean isApmSearchTag(Request request) {
        if (ApmAgent.getApmConfig() != null) {
            List<String> stagUrls = ApmAgent.getApmConfig().getStagUrls();
            if (stagUrls == null) {
                return false;
            }

            String url = request.url().toString();

            for (String str : stagUrls) {
                if (url.contains(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tags the request with a random UUID followed by "." and the current millis. header()
     * replaces any earlier Search-Tag value instead of adding a second one.
     */
    private Request addSearchTagHeader(Request request) {
        try {
            String randomUUID = UUID.randomUUID().toString();

            if (!TextUtils.isEmpty(randomUUID)) {
                String searchTagValue = randomUUID + "." + System.currentTimeMillis();
                Request newRequest = request.newBuilder().header(ZM_APM_SEARCH_TAG_HEADER, searchTagValue).build();
                return newRequest;
            }
        } catch (Throwable e) {
        }

        return request;
    }
}
