package com.cyvozo.inf.logan;

import com.cyvozo.lib_common.crypto.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log store protocol in Java: one file per day ("yyyy-MM-dd") in the open folder, each line
 * a record sealed with the AES key and body iv (Base64). Writing stops at the configured file size.
 */
class CLoganProtocol implements LoganBackend {

    private File dir;
    private String key;
    private String iv;
    private LoganSettings settings = new LoganSettings();
    private boolean debug;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static boolean isAvailable() {
        return true;
    }

    static CLoganProtocol newInstance() {
        return new CLoganProtocol();
    }

    @Override
    public synchronized void flush() {
        // lines are written through at once
    }

    @Override
    public synchronized void open(String dirPath, String encryptKey16, int publicKeyId, String funcIv16, String bodyIv16) {
        dir = new File(dirPath);
        dir.mkdirs();
        key = encryptKey16;
        iv = bodyIv16;
    }

    @Override
    public synchronized void write(String threadId, int threadType, String threadName, String message,
                                   int queueCount, String logAt, String tag, String net, String third) {
        if (dir == null || message == null) {
            return;
        }
        File file = new File(dir, day.format(new Date()));
        if (file.length() >= settings.maxFileSize) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("threadId", threadId).put("threadType", threadType).put("threadName", threadName)
                    .put("message", message).put("logAt", logAt).put("tag", tag).put("net", net).put("third", third);
        } catch (JSONException e) {
            return;
        }
        String sealed = StringCodec.encrypt(obj.toString(), key, iv);
        if (sealed == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((sealed + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // a full disk drops the line
        }
    }

    @Override
    public void sendLogs(String date) {
        // sending is done by LogWriterThread on the day's file
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void setConfig(LoganSettings config) {
        if (config != null) {
            settings = config;
        }
    }
}
