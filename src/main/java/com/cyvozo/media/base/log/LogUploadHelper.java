/*
 * Collects audio/video SDK log files from the app's external files directory and hands each one to
 * a new UploadHelper for upload. uploadLogfileOfPartner is the entry point: it rejects calls that
 * come within five seconds of the last accepted one and builds one timestamped base file name. It
 * then calls uploadFile for each log source, which records whether the file exists and its size in
 * a parameter map. Each source sits in its own try block, so a failure in one does not stop the
 * rest. The shared instance comes from getInstance, and the throttle timestamp is the only state
 * kept between calls.
 */
package com.cyvozo.media.base.log;

import android.content.Context;

import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.utils.StringUtils;
import com.cyvozo.media.base.utils.ZMZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class LogUploadHelper {
    /**
     * Formatter for the timestamp part of upload file names; every call on the singleton uses this
     * same object.
     */
    private SimpleDateFormat dateFormatFile;
    private static final L.Tag TAG = new L.Tag("LogUploadHelper");
    // 两次上传的最小间隔，毫秒
    private static final long mSubTime = 5000;
    /**
     * Wall-clock time of the last accepted upload request; the starting value 0 lets the first
     * call through, since the current time minus 0 is far above 5000.
     */
    private long mLastUploadTime = 0;

    private LogUploadHelper() {
        dateFormatFile = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
    }


    /**
     * 获取要上传的文件名称 android_lessonUid_timestamp.log
     */
    private String getFileName(String lessonUid, String uid) {
        // Example: lessonUid "ab c" gives "android_abc_<yyyy_MM_dd_HH_mm_ss>.log"; only spaces are
        // stripped from the lesson id.
        String time = dateFormatFile.format(System.currentTimeMillis());
        String finleName = "android_" + lessonUid.replaceAll(" ", "") + "_" + time + ".log";

        L.i(TAG, "getFileName upload finleName=" + finleName);
        return finleName;
    }

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private volatile static LogUploadHelper instance = null;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first check from each creating one.
     */
    public static LogUploadHelper getInstance() {
        if (instance == null) {
            synchronized (LogUploadHelper.class) {
                if (instance == null)
                    instance = new LogUploadHelper();
            }
        }
        return instance;
    }

    /**
     * Builds the map that UploadHelper.upload reads; a missing file is still passed on with exist
     * "0", so UploadHelper tracks a failure event for it instead of sending a request.
     */
    private void uploadFile(Context context, String filePath,
                            String fileName,
                            String url, String sessionId, String lessonUid, String platform, String uid, String channel) {
        // An empty path ends here with only a log line and no tracking event.
        if (StringUtils.isNull(filePath)) {
            L.e(TAG, "uploadFile filePath is null");
            return;
        }

        L.i(TAG, "uploadLogfileOfPartner filePath " + filePath);

        String exist = "0";
        String size = "0";

        File file = new File(filePath);
        // 记录文件是否存在及大小
        if (file.exists()) {
            size = String.valueOf(file.length());
            exist = "1";
        }

        // channel carries the log source label such as "agora" or "zego1"; UploadHelper sends it
        // as its channel form field and includes it in the request signature.
        HashMap<String, String> map = new HashMap<>(0);
        map.put("sessionId", sessionId);
        map.put("url", url);
        map.put("filePath", filePath);
        map.put("fileName", fileName);
        map.put("lessonUid", lessonUid);
        map.put("platform", platform);
        map.put("uid", uid);
        map.put("channel", channel);
        map.put("size", size);
        map.put("exist", exist);

        // A new UploadHelper per file, because it keeps this file's config and tracking maps in
        // fields while its upload runs asynchronously.
        UploadHelper uploadHelper = new UploadHelper();
        uploadHelper.upload(context, map);
    }

    /**
     * 平台方上传文件到日志服务
     */
    public void uploadLogfileOfPartner(Context context,
                                       String url, String sessionId, String lessonUid, String platform, String uid) {
        L.i(TAG, "uploadLogfileOfPartner url=" + url + " ,sessionId=" + sessionId + " ,lessonUid=" + lessonUid
                + " ,platform=" + platform + " ,uid=" + uid);

        String filePath;
        String exception;

        if (null == context) {
            L.e(TAG, "uploadLogfileOfPartner context is null");
            return;
        }
        //防止用户连续点击
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with the last accepted call at 10000 ms, a call at 15000 gives 5000 and is
        // rejected because the test is <=; a call at 15001 passes.
        if (currentTimeMillis - mLastUploadTime <= mSubTime) {
            L.e(TAG, "uploadLogfileOfPartner Can not upload in short time continuously subTime="
                    + (currentTimeMillis - mLastUploadTime) + " 毫秒");
            return;
        }
        // Stamped before the directory checks, so a call that later finds no external storage
        // still blocks repeat calls for five seconds.
        mLastUploadTime = currentTimeMillis;

        // 判断SD卡是否存在
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; every log path
        // below is rooted in this directory.
        if (null != externalFilesDir && externalFilesDir.exists()) {

            String catFilePath;
            String logCatDirPath = "";

            catFilePath = externalFilesDir.getAbsolutePath();

            if (StringUtils.isNull(catFilePath)) {
                L.e(TAG, "uploadLogfileOfPartner SdCard 不存在");
                return;
            }

            // Computed once so all sources in this run share one timestamp; each source adds its
            // own prefix.
            String finleName = this.getFileName(lessonUid, uid);

            if (StringUtils.isNull(finleName)) {
                L.e(TAG, "uploadLogfileOfPartner file 路径不存在");
                return;
            }

            // sdk中文件路径
            String appLogFilePath = catFilePath + "/agorasdk.log";

            //上传声网声音日志
            try {
                filePath = appLogFilePath;
                exception = "agora_" + finleName;
                // uploadFile only queues the HTTP request, so network errors surface in
                // UploadHelper's callbacks and never reach this catch.
                uploadFile(context, filePath, exception, url, sessionId, lessonUid, platform, uid, "agora");
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("uploadLogfileOfPartner agora error ", e));
            }

            //腾讯rtc日志目录liteav目录的压缩文件
            try {
                String liteavDirPath = catFilePath + "/log/tencent/liteav";
                logCatDirPath = liteavDirPath + ".zip";
                // Passes the liteav directory and a sibling .zip path to ZMZipUtils, then uploads
                // the file at that .zip path; if zipping throws, this source's upload is skipped.
                ZMZipUtils.zipFile(liteavDirPath, logCatDirPath);
                uploadFile(context, logCatDirPath, "tencnet2_" + finleName,
                        url, sessionId, lessonUid, platform, uid, "tencent2");
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("uploadLogfileOfPartner tencent2 error ", e));
            }

            //上传即构音频日志
            try {
                // sdk中文件路径
                appLogFilePath = catFilePath + "/zegoavlog1.txt";
                // The three zego files get the same name, "zego_" plus the base name; only the
                // channel value zego1, zego2 or zego3 tells them apart.
                uploadFile(context, appLogFilePath, "zego_" + finleName, url, sessionId, lessonUid, platform, uid, "zego1");
                appLogFilePath = catFilePath + "/zegoavlog2.txt";
                uploadFile(context, appLogFilePath, "zego_" + finleName, url, sessionId, lessonUid, platform, uid, "zego2");
                appLogFilePath = catFilePath + "/zegoavlog3.txt";
                uploadFile(context, appLogFilePath, "zego_" + finleName, url, sessionId, lessonUid, platform, uid, "zego3");
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("uploadLogfileOfPartner zego error", e));
            }

            try {
                // sdk中文件路径
                appLogFilePath = catFilePath + "/zmRtcSdkLog/zmRtcSdkLog.log";
                filePath = appLogFilePath;
                exception = "zmrtc_" + finleName;
                uploadFile(context, filePath, exception,
                        url, sessionId, lessonUid, platform, uid, "zmrtc");
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("uploadLogfileOfPartner zmrtc error ", e));
            }

            //上传zmsdk日志文件
            try {
                // The directory path and file name are joined with no separator, so
                // L.getLogDirPath must end with one for this to point at the file.
                appLogFilePath = L.getLogDirPath() + L.getLogFileName();
                uploadFile(context, appLogFilePath, "zmsdk_" + finleName,
                        url, sessionId, lessonUid, platform, uid, "zmsdk");
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("uploadLogfileOfPartner zmsdk error", e));
            }

        } else {
            L.e(TAG, "uploadLogfileOfPartner SdCard 不存在");
        }
    }

}
