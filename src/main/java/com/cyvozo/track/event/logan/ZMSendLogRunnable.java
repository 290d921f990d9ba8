/*
 * Uploads one log file as a multipart POST for a requested day, type and optional business ID, and
 * reports the HTTP status to a JoinClassContract. sendLog is the entry point: it uploads, calls
 * the inherited finish(), and then, for a file ending in ".copy", deletes both that copy and the
 * file at the same path without the suffix. The uploaded part is named from the type, the app,
 * user and device IDs, the business ID when it is positive, the flag and a client timestamp.
 */
package com.cyvozo.track.event.logan;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyvozo.inf.logan.JoinClassContract;
import com.cyvozo.inf.logan.JoinClassInteractor;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZMSendLogRunnable extends JoinClassInteractor {

    private static final String TAG = "ZMSendLogRunnable";
    private static final String LOG_FILE_SUFFIX = ".copy";

    /**
     * Used only as a segment of the uploaded file name.
     */
    private int mFlag;
    private String mDateTime;
    /**
     * Stays -1 unless the constructor receives a positive value; only positive values reach the
     * JSON and the file name.
     */
    private int mBizId = -1;
    private String mType;
    private SimpleDateFormat mSimpleDateFormat;
    private Date mDate;
    private JoinClassContract mSendLogCallback;

    public ZMSendLogRunnable(String date, int bizId, String type, int flag, JoinClassContract contract) {
        mDateTime = date;
        if (bizId > 0) {
            mBizId = bizId;
        }
        mType = type;
        mFlag = flag;
        mSendLogCallback = contract;
    }

    /**
     * The deletion of the .copy file runs whatever the upload result, because
     * doSendFileByOkHttpClient reports its outcome only through the callback and never throws.
     */
    @Override
    public void sendLog(File logFile) {
        try {
            ZLog.d(TAG, "sendLog:");
            doSendFileByOkHttpClient(logFile);
            finish();
            String absolutePath = logFile.getAbsolutePath();
            // Example: /logs/a.copy is deleted, then removeSrcFile deletes /logs/a; a file without
            // the suffix is kept.
            if (logFile.getName().endsWith(LOG_FILE_SUFFIX)) {
                logFile.delete();
                removeSrcFile(absolutePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blocking upload. If there is no client or the upload URL is empty, it returns without
     * calling the callback; otherwise the callback receives the HTTP status, or -1 when the call
     * threw IOException.
     */
    private void doSendFileByOkHttpClient(File logFile) {
        try {
            ZLog.d(TAG, "doSendFileByOkHttpClient: logFile = " + logFile.getAbsolutePath());
            int resultCode = -1;
            OkHttpClient client = ZMLogan.Config.getInstance().getOkHttpClient();
            String url = ZMLogan.Config.getInstance().getUploadLogUrl();

            if (client == null) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: client is null");
                return;
            }

            if (TextUtils.isEmpty(url)) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: upload url is null.");
                return;
            }

            String appId = ZMLogan.Config.getInstance().getAppId();
            String deviceId = ZMLogan.Config.getInstance().getDeviceId();

            // Metadata sent as the "content" form field; bizId is left out entirely when it is not
            // positive.
            JsonObject builder = new JsonObject();
            builder.addProperty("date", mDateTime);
            builder.addProperty("type", mType);
            builder.addProperty("appId", appId);
            if (mBizId > 0) {
                builder.addProperty("bizId", mBizId);
            }
            builder.addProperty("deviceId", deviceId);
            builder.addProperty("appVersion", ZMLogan.Config.getInstance().getAppVersion());
            builder.addProperty("role", ZMLogan.Config.getInstance().getRole());
            builder.addProperty("channel_id", ZMLogan.Config.getInstance().getChannelId());
            String contentJson = builder.toString();

            ZLog.d(TAG, "doSendFileByOkHttpClient: contentJson = " + contentJson);

            String fileName = genFileName(appId, deviceId);

            MediaType mediaType = MediaType.get("application/octet-stream; charset=utf-8");
            // The file part uses the generated name as both its field name and its file name.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("content", contentJson)
                    .addFormDataPart(fileName, fileName,
                            RequestBody.create(mediaType, logFile))
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            ZLog.d(TAG, "doSendFileByOkHttpClient: request.url = " + request.url());

            Response response = null;

            try {
                Call call = client.newCall(request);
                response = FirebasePerfOkHttpClient.execute(call);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any status, errors included, is passed through unchanged; only a missing response
            // becomes -1.
            if (response != null) {
                ZLog.d(TAG, "doSendFileByOkHttpClient: code = " + response.code());
                resultCode = response.code();
                response.close();
            }
            if (mSendLogCallback != null) {
                mSendLogCallback.onResult(resultCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: type "t", app "a", user "u", device "d", bizId 7 and flag 1 give
     * Android_t_a_u_d_7_1_ followed by the timestamp; with bizId -1 the _7 segment is dropped.
     */
    private String genFileName(String appId, String deviceId) {
        StringBuilder builder = new StringBuilder();
        builder.append("Android_").append(mType);
        builder.append("_").append(appId);
        builder.append("_").append(ZMLogan.Config.getInstance().getUserId());
        builder.append("_").append(deviceId);
        if (mBizId > 0) {
            builder.append("_").append(mBizId);
        }
        builder.append("_").append(mFlag);
        builder.append("_").append(getCurrentTimeMillis());
        return builder.toString();
    }

    /**
     * Returns the client time formatted as yyyy-MM-dd-HH-mm-ss-SSS, or the raw millisecond count
     * as a string if formatting throws.
     */
    private String getCurrentTimeMillis() {
        long time = ServerTimestampManager.getInstance().getClientTime();
        try {
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                mDate = new Date();
            }
            mDate.setTime(time);
            return mSimpleDateFormat.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(time);
        }
    }

    /**
     * Expects a path that ends in LOG_FILE_SUFFIX and strips those five characters; sendLog calls
     * it only after checking the file name's suffix.
     */
    private void removeSrcFile(String path) {
        String srcPath = path.substring(0, path.length() - LOG_FILE_SUFFIX.length());
        ZLog.d(TAG, "removeSrcFile: srcPath = " + srcPath);
        File srcFile = new File(srcPath);
        if (srcFile.exists()) {
            srcFile.delete();
        }
    }

}
