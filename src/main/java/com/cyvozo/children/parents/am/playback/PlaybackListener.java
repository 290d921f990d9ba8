/*
 * Callbacks a PlaybackController reports to: prepared with a time, start, completion with a force
 * flag, and errors.
 */
package com.cyvozo.children.parents.am.playback;

/**
 * 功能描述：课程播放监听器
 */
public interface PlaybackListener<T> {

    void onPrepared(PlaybackController<T> vodControll, Long time);

    void onStart();

    void onCompletion(PlaybackController<T> vodControl, boolean force);

    void onError(PlaybackController<T> vodControll, Throwable error);
}
