package com.cyvozo.media.base.utils;

/**
 * Engine-independent device and stream states reported to the app.
 */
public enum ZMSdkError {
    ERROR_UNKNOWN(-1),
    LOCAL_AUDIO_OK(0),
    LOCAL_AUDIO_FAIL(1),
    LOCAL_AUDIO_DEV_NOPER(2),
    LOCAL_AUDIO_DEV_BUSY(3),
    LOCAL_AUDIO_STREAM_ENCODE_FAIL(5),
    LOCAL_AUDIO_INBG(6),
    LOCAL_VIDEO_OK(10),
    LOCAL_VIDEO_FAIL(11),
    LOCAL_VIDEO_DEV_NOPER(12),
    LOCAL_VIDEO_DEV_BUSY(13),
    LOCAL_VIDEO_STREAM_ENCODE_FAIL(15),
    LOCAL_VIDEO_INBG(16),
    RECORDING_AUDIO_ERROR(20),
    RECORDING_VIDEO_FAIL(21),
    PLAYOUT_AUDIO_OK(30),
    PLAYOUT_AUDIO_PAUSE(31);

    private final int code;

    ZMSdkError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
