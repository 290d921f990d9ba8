/*
 * Hooks that turn a task's state into status text for DownloadManager, which reads element 0 of
 * each array and, for completion and error, treats a second element as the id of the engine to
 * release.
 */
package com.zaldetec.download2;

import androidx.annotation.NonNull;

/**
 * 状态解析
 *
 */
public interface StatusParser<T> {

    /**
     * 解析状态文本
     *
     * @param t
     * @param file
     */
    String[] parseStatus(T t, DownloadFile file);

    @NonNull
    String[] onCompleted(T dent, String str);

    String[] onError(T dent, Throwable throwable);

    String[] onPause(T dent);

    String[] onProgress(T dent, float progress, String speed);

    void update(T dent);

}
