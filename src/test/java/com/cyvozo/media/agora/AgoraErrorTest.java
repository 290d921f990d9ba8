package com.cyvozo.media.agora;

import static org.junit.Assert.assertEquals;

import com.cyvozo.media.base.utils.ZMSdkError;

import org.junit.Test;

/** Engine device errors reach the app as engine-independent states. */
public class AgoraErrorTest {

    @Test
    public void deviceErrorsAreTranslated() {
        assertEquals(ZMSdkError.LOCAL_AUDIO_DEV_NOPER, ZMAgoraError.translateLocalAudioStateChangedError(2));
        assertEquals(ZMSdkError.RECORDING_AUDIO_ERROR, ZMAgoraError.translateLocalAudioStateChangedError(4));
        assertEquals(ZMSdkError.LOCAL_VIDEO_DEV_BUSY, ZMAgoraError.translateLocalVideoStateChangedError(3));
        assertEquals(ZMSdkError.ERROR_UNKNOWN, ZMAgoraError.translateLocalVideoStateChangedError(99));
        assertEquals(102, ZMAgoraError.translateError(1359));
        assertEquals(0, ZMAgoraError.translateError(112));
    }
}
