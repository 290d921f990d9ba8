package com.cyvozo.media.base.recorder;

/**
 * Events of one {@link ZMMediaRecorder} run.
 */
public interface RecorderCallBack {
    void onError(String msg);

    void onStarted();

    void onData(byte[] data, int size);

    void onStopped();
}
