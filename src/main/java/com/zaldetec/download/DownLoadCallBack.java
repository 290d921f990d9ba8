package com.zaldetec.download;

/**
 * Reports the state of one download to its owner; t is the info given to the engine.
 */
public interface DownLoadCallBack<T> {
    void onProgress(T t, float progress, String size, String totalSize, String speed);

    void onPause(T t, String errorInfo);

    void onCompleted(T t, String path);

    void ready(T t, Params params, String errorInfo);

    void onError(T t, Throwable throwable, String errorInfo);
}
