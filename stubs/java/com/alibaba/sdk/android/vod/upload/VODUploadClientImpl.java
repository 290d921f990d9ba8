// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl). Instead of the
// cloud's storage it sends each queued file with an HTTP PUT to the upload address the app was given (the stand-in
// server hands out an http address), with the upload auth in the Authorization header. Events come back on the main
// thread in the SDK's order: started (the app sets auth and address there), progress, then succeeded or failed;
// a 401/403 answer is reported as an expired token, and resumeWithAuth sends the file again.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private UploadFileInfo current;
    private String auth, address;
    private volatile boolean stopped;

    public VODUploadClientImpl(Context context) { }

    @Override public void init(VODUploadCallback callback) { this.callback = callback; }

    @Override public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    @Override public void clearFiles() { files.clear(); }

    @Override public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        auth = uploadAuth;
        address = uploadAddress;
    }

    @Override public void start() {
        stopped = false;
        if (files.isEmpty() || callback == null) return;
        current = files.get(0);
        callback.onUploadStarted(current);
        send(current);
    }

    @Override public void stop() { stopped = true; }

    @Override public void resumeWithAuth(String uploadAuth) {
        auth = uploadAuth;
        stopped = false;
        if (current != null) send(current);
    }

    private void send(final UploadFileInfo info) {
        final String a = auth, to = address;
        new Thread(() -> {
            File file = new File(info.getFilePath() == null ? "" : info.getFilePath());
            if (to == null || !to.startsWith("http")) { fail(info, "InvalidAddress", "no upload address"); return; }
            if (!file.isFile()) { fail(info, "FileNotExist", "file not found: " + file); return; }
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(to).openConnection();
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                if (a != null) c.setRequestProperty("Authorization", a);
                final long total = file.length();
                c.setFixedLengthStreamingMode(total);
                long sent = 0;
                try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0 && !stopped; ) {
                        out.write(buf, 0, n);
                        sent += n;
                        final long s = sent;
                        main.post(() -> { if (callback != null) callback.onUploadProgress(info, s, total); });
                    }
                }
                if (stopped) { c.disconnect(); return; }
                int code = c.getResponseCode();
                c.disconnect();
                if (code == 401 || code == 403) main.post(() -> { if (callback != null) callback.onUploadTokenExpired(); });
                else if (code / 100 == 2) main.post(() -> {
                    files.remove(info);
                    if (callback != null) callback.onUploadSucceed(info);
                });
                else fail(info, String.valueOf(code), "upload answered " + code);
            } catch (Exception e) {
                fail(info, "NetworkError", e.getMessage());
            }
        }, "vod-upload").start();
    }

    private void fail(UploadFileInfo info, String code, String message) {
        main.post(() -> { if (callback != null && !stopped) callback.onUploadFailed(info, code, message); });
    }
}
