package com.zaldetec.download;

/**
 * Maps each download event of an item to its new local state. Each hook returns the message for
 * the listeners first and, when the item's cache entry is to be dropped, its key second.
 */
public interface LocalCachRefresh<T> {
    String[] onCompleted(T t, String filePath);

    String[] onError(T t, Throwable e);

    String[] onPause(T t);

    String[] onProgress(T t, float progress, String filePath);

    String[] ready(T t, Params params);

    void update(T t);
}
