/*
 * Callbacks a downloader sends for one task; the first argument is the info object attached to the
 * engine.
 */
package com.zaldetec.download2;

/**
 * notify task status
 *
 */
public interface DownloadListener<T> {

    void onStart(T tag, DownloadFile handler, String str);

    void onCompleted(T tag, String msg);

    void onError(T tag, Throwable e, String type);

    void onPause(T tag, String msg);

    void onProgress(T tag, float progress, String downLength, String totalLength, String speed);

}
