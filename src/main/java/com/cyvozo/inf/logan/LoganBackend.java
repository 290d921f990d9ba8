package com.cyvozo.inf.logan;

/**
 * The log store behind LoganProxy: opened on a folder with its key and ivs, then written to,
 * flushed and asked for a day's logs.
 */
interface LoganBackend {
    void flush();

    void open(String dirPath, String encryptKey16, int publicKeyId, String funcIv16, String bodyIv16);

    void write(String threadId, int threadType, String threadName, String message,
               int queueCount, String logAt, String tag, String net, String third);

    void sendLogs(String date);

    void setDebugMode(boolean isDebug);

    void setConfig(LoganSettings config);
}
