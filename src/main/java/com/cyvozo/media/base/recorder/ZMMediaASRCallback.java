package com.cyvozo.media.base.recorder;

/**
 * Events of a speech-recognition processor for the app.
 */
public interface ZMMediaASRCallback {
    void onCreateFile(String path);

    void onError(String code, String msg);
}
