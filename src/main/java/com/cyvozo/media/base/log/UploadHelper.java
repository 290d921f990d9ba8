/*
 * Uploads one log file in two steps and reports each step to ZMMediaTracker. upload posts a signed
 * multipart form to the log gateway to obtain an upload token. Its callback parses the response
 * into RespLogUpload and passes it to uploadFileToOss, which builds an OSS client from the
 * returned STS credentials and puts the local file into the returned bucket and key. Each instance
 * handles one file: upload stores the context and config in fields that the later asynchronous
 * steps read. Three maps (start, success and failure) collect tracking fields across the steps.
 */
package com.cyvozo.media.base.log;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.net.MD5Helper;
import com.cyvozo.media.base.net.OkHttp3Helper;
import com.cyvozo.media.base.net.RespLogUpload;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.utils.JsonHelper;
import com.cyvozo.media.base.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadHelper {
    private static final L.Tag TAG = new L.Tag("UploadHelper");

    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_FILE_EXCEPTION = "exception";

    private static final String EVENT_OF_LOG_UPLOAD_API = "log_upload_api";
    private static final String EVENT_OF_LOG_UPLOAD_API_FAILED = "log_upload_api_failed";
    private static final String EVENT_OF_LOG_UPLOAD_API_SUCCESS = "log_upload_api_success";//获取token并发送oss请求

    private static final String EVENT_OF_LOG_UPLOAD_OSS = "log_upload_oss";
    private static final String EVENT_OF_LOG_UPLOAD_OSS_FAILED = "log_upload_oss_failed";
    private static final String EVENT_OF_LOG_UPLOAD_OSS_SUCCESS = "log_upload_oss_success";//上传oss

    /**
     * Resolved once when the class loads, always against the "prd" host from ZMMediaConfigStore.
     */
    private static final String LOG_UPLOAD_URL2 = ZMMediaConfigStore.getChatHost("prd") + "/gateway/avs-record-playback/v1/log/getUploadToken";

    private HashMap<String, String> config;
    /**
     * Tracking payloads, held in concurrent maps because HTTP and OSS callbacks write to them off
     * the caller's thread; a key added in one step, such as the exception text, stays in place for
     * this instance's later events.
     */
    private ConcurrentHashMap<String, String> logFailed = new ConcurrentHashMap<>(10);
    private ConcurrentHashMap<String, String> logSuccess = new ConcurrentHashMap<>(10);
    private ConcurrentHashMap<String, String> logStart = new ConcurrentHashMap<>(10);
    private Context context;

    /**
     * Seeds each payload with sdk_version "null" so that key is present in every tracked event.
     */
    public UploadHelper() {
        logStart.put("sdk_version", "null");
        logFailed.put("sdk_version", "null");
        logSuccess.put("sdk_version", "null");
    }

    /**
     * Adds lessonUid, channel, device and uid form fields, plus a token that is MD5Helper's MD5 of
     * those four values joined with "&" and followed by the key constant, e.g.
     * "L1&agora&android&45678&" plus the key.
     */
    private MultipartBody.Builder buildMoreArgs(MultipartBody.Builder builder,
                                                String lessonUid, String uid, String platform) {
        String moreArgs = "";
        // A null or empty lessonUid is sent and signed as "", so the form field and the token
        // agree.
        if (StringUtils.isNull(lessonUid))
            lessonUid = moreArgs;
        builder.addFormDataPart("lessonUid", lessonUid);
        builder.addFormDataPart("channel", platform);
        builder.addFormDataPart("device", "android");
        builder.addFormDataPart("uid", uid);

        String key = "YOUR_SIGN_KEY";
        String strMd5 = lessonUid + "&"
                + platform + "&"
                + "android" + "&"
                + uid + "&"
                + key;

        String md5Result = new MD5Helper().MD5_32(strMd5, "utf-8");

        builder.addFormDataPart("token", md5Result);
        return builder;
    }


    /**
     * A second call on the same instance would overwrite the context and config that the pending
     * callbacks of the first call still read.
     */
    public void upload(Context context, final HashMap<String, String> config) {
        this.context = context;
        this.config = config;

        String lessonUid = config.get("lessonUid");
        String fileName = config.get("fileName");
        String platform = config.get("channel");
        String uid = config.get("uid");

        // Lesson and file fields go into the tracking maps only when lessonUid is non-empty.
        if (!StringUtils.isNull(lessonUid)) {
            logStart.put("lesson_uid", lessonUid);
            logStart.put(KEY_FILE_NAME, fileName);

            logFailed.put("lesson_uid", lessonUid);
            logFailed.put(KEY_FILE_NAME, fileName);

            logSuccess.put("lesson_uid", lessonUid);
            logSuccess.put(KEY_FILE_NAME, fileName);
        }

        // The start event is tracked on every call, before the existence check.
        trackLog(EVENT_OF_LOG_UPLOAD_API, logStart);

        String exist = config.get("exist");
        // Only an exact "0" stops here; a map with no exist entry goes on to request a token.
        if ("0".equals(exist)) {
            logFailed.put(KEY_FILE_EXCEPTION, "文件不存在");
            trackLog(EVENT_OF_LOG_UPLOAD_API_FAILED, logFailed);

            return;
        }

        Request request;
        OkHttpClient client = new OkHttp3Helper().buildClient("");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The shortened uid from getUidFromMobile is both sent and signed.
        String uidSigner = getUidFromMobile(uid);

        buildMoreArgs(builder, lessonUid, uidSigner, platform);
        request = new Request.Builder().post(builder.build())
                .url(LOG_UPLOAD_URL2).build();

        Call call = client.newCall(request);

        // Runs asynchronously through FirebasePerfOkHttpClient, so upload returns before any
        // result and the callbacks run on an OkHttp thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call failedCall, IOException e) {
                String lessonUid = config.get("lessonUid");
                // The failure event is tracked even when lessonUid is empty; in that case only the
                // exception text is left out.
                if (!StringUtils.isNull(lessonUid)) {
                    logFailed.put(KEY_FILE_EXCEPTION, String.valueOf(e.getLocalizedMessage()));
                }
                trackLog(EVENT_OF_LOG_UPLOAD_API_FAILED, logFailed);
                L.printStackTrace(TAG, new Throwable("upload onFailure", e));
            }

            @Override
            public void onResponse(Call respondedCall, Response response) {
                String body;

                try {
                    // Reset first so a stale result never rides along with this success event.
                    logSuccess.put("result", "");
                    if (response.body() != null) {
                        // Read once, since an OkHttp response body can be consumed only one time.
                        body = response.body().string();
                        RespLogUpload fromJson = JsonHelper.Companion.toBean(body, RespLogUpload.class);

                        logSuccess.put("result", fromJson.toLog());
                        // The API success event is tracked before the OSS step, so a later OSS
                        // failure adds its own failure event after this one.
                        trackLog(EVENT_OF_LOG_UPLOAD_API_SUCCESS, logSuccess);

                        uploadFileToOss(fromJson);
                    } else {
                        // An empty body is only logged; no tracking event follows.
                        L.e(TAG, "upload onResponse ResponseBody is null");
                    }
                } catch (Exception e) {
                    // Parse errors and any exception thrown synchronously by uploadFileToOss end
                    // up here and are tracked as API failures.
                    L.printStackTrace(TAG, new Throwable("upload onResponse", e));

                    logFailed.put(KEY_FILE_EXCEPTION, String.valueOf(e.getLocalizedMessage()));
                    trackLog(EVENT_OF_LOG_UPLOAD_API_FAILED, logFailed);
                }
            }
        });
    }

    /**
     * Keeps at most the last five characters: null or "" gives "0", "13812345678" gives "45678",
     * and "abc" stays "abc".
     */
    public String getUidFromMobile(String userName) {
        String userNameWithConut = "0";
        if (userName != null && !"".equals(userName)) {
            userNameWithConut = userName;
            int length = userNameWithConut.length();
            if (length >= 5) {
                userNameWithConut = userNameWithConut.substring(length - 5, length);
            }
        }
        return userNameWithConut;
    }

    private void trackLog(String event, ConcurrentHashMap<String, String> logInfo) {
        ZMMediaTracker.track(event, logInfo);
    }

    private void uploadFileToOss(RespLogUpload response) {
        L.i(TAG, response.toString());

        RespLogUpload.Data data = response.data;
        // The OSS start event reuses logStart, the same payload as the API start event.
        trackLog(EVENT_OF_LOG_UPLOAD_OSS, logStart);
        // context and config were set by upload; data comes from the token response.
        if (data != null && context != null && config != null) {
            String filePath = config.get("filePath");
            if (StringUtils.isNull(filePath)) {
                logFailed.put(KEY_FILE_EXCEPTION, "filePath isEmpty");
                trackLog(EVENT_OF_LOG_UPLOAD_OSS_FAILED, logFailed);

                return;
            }

            OSS oss = null;

            try {
                // A client-creation error is tracked and leaves oss null, which skips the upload.
                oss = initOSS(data);
            } catch (Exception e) {
                e.printStackTrace();

                logFailed.put(KEY_FILE_EXCEPTION, "initOSS error " + e.getLocalizedMessage());
                trackLog(EVENT_OF_LOG_UPLOAD_OSS_FAILED, logFailed);
            }

            if (oss != null) {
                try {
                    uploadFile(oss, data);
                } catch (Exception e) {
                    e.printStackTrace();

                    logFailed.put(KEY_FILE_EXCEPTION, "uploadFile error " + e.getLocalizedMessage());
                    trackLog(EVENT_OF_LOG_UPLOAD_OSS_FAILED, logFailed);
                }
            }

        } else {
            logFailed.put(KEY_FILE_EXCEPTION, "data == null || context == null || config == null");
            trackLog(EVENT_OF_LOG_UPLOAD_OSS_FAILED, logFailed);
        }
    }

    /**
     * Builds an OSS client that signs requests with the temporary STS key id, secret and security
     * token from the token response, connecting to the endpoint that response names.
     */
    private OSS initOSS(RespLogUpload.Data data) {
        String endpoint = data.endpoint;

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 链接超时时间
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并行请求
        conf.setMaxErrorRetry(2); // 网络异常重试次数

        OSSLog.enableLog(); // oss调试日志

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                data.accessKeyId, data.accessKeySecret, data.securityToken);

        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Puts the local file at the config's filePath into the response's bucket under fileKey; the
     * put is asynchronous, so success or failure arrives only through the callbacks below.
     */
    private void uploadFile(OSS oss, RespLogUpload.Data data) {
        String filePath = config.get("filePath");

        PutObjectRequest putObjectRequest = new PutObjectRequest(data.bucket, data.fileKey, filePath);
        // 异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Empty body: progress updates are received and not reported anywhere.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // logSuccess still carries the API result field set in onResponse.
                trackLog(EVENT_OF_LOG_UPLOAD_OSS_SUCCESS, logSuccess);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // Server-side details are added only for service errors; client errors are only
                // printed.
                if (serviceException != null) {
                    // 服务异常
                    logFailed.put("ErrorCode", String.valueOf(serviceException.getErrorCode()));
                    logFailed.put("RequestId", String.valueOf(serviceException.getRequestId()));
                    logFailed.put("HostId", String.valueOf(serviceException.getHostId()));
                    logFailed.put("RawMessage", String.valueOf(serviceException.getRawMessage()));
                }

                // With only a service error the text reads "oss error null", since only the client
                // exception supplies a message here.
                logFailed.put(KEY_FILE_EXCEPTION, "oss error "
                        + (clientException != null ? clientException.getLocalizedMessage() : null));
                trackLog(EVENT_OF_LOG_UPLOAD_OSS_FAILED, logFailed);
            }
        });
    }
}
