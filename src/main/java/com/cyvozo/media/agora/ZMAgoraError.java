/*
 * Static translators that turn raw engine integers into the SDK's ZMSdkError values or error
 * codes. Each checks a fixed set of values in order and falls back to ERROR_UNKNOWN, or to 0 in
 * translateError.
 */
package com.cyvozo.media.agora;

import com.cyvozo.media.base.utils.SDKError;
import com.cyvozo.media.base.utils.ZMSdkError;

class ZMAgoraError extends SDKError {

    /**
     * Recognizes only 710, 711 and 714, so 712, for example, returns ERROR_UNKNOWN. This method is
     * public, while the other translators are protected.
     */
    public static ZMSdkError translateAudioFileState(int state)
    {
        if (state == 710)
        {
            return ZMSdkError.PLAYOUT_AUDIO_OK;
        }

        if (state == 711)
        {
            return ZMSdkError.PLAYOUT_AUDIO_PAUSE;
        }

        if (state == 714)
        {
            return ZMSdkError.RECORDING_AUDIO_ERROR;
        }

        return ZMSdkError.ERROR_UNKNOWN;
    }

    /**
     * Codes 0 to 5 each get their own constant, and 4 shares RECORDING_AUDIO_ERROR with the
     * audio-file state 714. Codes such as 6 or -1 give ERROR_UNKNOWN.
     */
    protected static ZMSdkError translateLocalAudioStateChangedError(int error) {
        if (error == 0)
        {
            return ZMSdkError.LOCAL_AUDIO_OK;
        }
        if (error == 1)
        {
            return ZMSdkError.LOCAL_AUDIO_FAIL;
        }
        if (error == 2)
        {
            return ZMSdkError.LOCAL_AUDIO_DEV_NOPER;
        }
        if (error == 3)
        {
            return ZMSdkError.LOCAL_AUDIO_DEV_BUSY;
        }
        if (error == 4)
        {
            return ZMSdkError.RECORDING_AUDIO_ERROR;
        }
        if (error == 5)
        {
            return ZMSdkError.LOCAL_AUDIO_STREAM_ENCODE_FAIL;
        }
        return ZMSdkError.ERROR_UNKNOWN;
    }

    /**
     * Uses the same 0 to 5 layout as the audio version, mapped to the video constants; 4 becomes
     * RECORDING_VIDEO_FAIL.
     */
    protected static ZMSdkError translateLocalVideoStateChangedError(int error) {

        if (error == 0)
        {
            return ZMSdkError.LOCAL_VIDEO_OK;
        }
        if (error == 1)
        {
            return ZMSdkError.LOCAL_VIDEO_FAIL;
        }
        if (error == 2)
        {
            return ZMSdkError.LOCAL_VIDEO_DEV_NOPER;
        }
        if (error == 3)
        {
            return ZMSdkError.LOCAL_VIDEO_DEV_BUSY;
        }
        if (error == 4)
        {
            return ZMSdkError.RECORDING_VIDEO_FAIL;
        }
        if (error == 5)
        {
            return ZMSdkError.LOCAL_VIDEO_STREAM_ENCODE_FAIL;
        }
        return ZMSdkError.ERROR_UNKNOWN;
    }

    // Maps engine error codes to the SDK's authentication error codes; anything else maps to 0.
    protected static int translateError(int error)
    {
        if (error == 101)
        {
            return 101;
        }
        else if (error == 1359)
        {
            return 102;
        }
        else if (error == 110)
        {
            return 110;
        }
        else if (error == 109)
        {
            return 109;
        }
        else
        {
            return 0;
        }
    }
}
