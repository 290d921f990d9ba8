/*
 * Converts raw SDK state-change error codes into ZMSdkError values for local video and audio. Both
 * translators recognise the same five codes and give ZMSdkError.ERROR_UNKNOWN for anything else,
 * while translateError returns 0 for every input.
 */
package com.cyvozo.media.zego;

import com.cyvozo.media.base.utils.SDKError;
import com.cyvozo.media.base.utils.ZMSdkError;

class ZMZegoError extends SDKError {

    @SuppressWarnings("unused")
    protected static int translateError(int errorCode) {
        return 0;
    }

    /**
     * Codes -5 and -9 both become device busy, and -3 and 2 both become no permission; for example
     * an input of -9 returns LOCAL_VIDEO_DEV_BUSY.
     */
    protected static ZMSdkError translateLocalVideoStateChangedError(int error) {
        // 5 : APP 切换到了后台
        switch (error) {
            case 5:
                return ZMSdkError.LOCAL_VIDEO_INBG;
            case -5:
                return ZMSdkError.LOCAL_VIDEO_DEV_BUSY;
            case -9:
                return ZMSdkError.LOCAL_VIDEO_DEV_BUSY;
            case -3:
                return ZMSdkError.LOCAL_VIDEO_DEV_NOPER;
            case 2:
                return ZMSdkError.LOCAL_VIDEO_DEV_NOPER;
            default:
                return ZMSdkError.ERROR_UNKNOWN;
        }
    }

    /**
     * Uses the same code table as the video translator but returns the audio constants, so the two
     * must be changed together to stay in step.
     */
    protected static ZMSdkError translateLocalAudioStateChangedError(int error) {
        switch (error) {
            case 5:
                return ZMSdkError.LOCAL_AUDIO_INBG;
            case -5:
                return ZMSdkError.LOCAL_AUDIO_DEV_BUSY;
            case -9:
                return ZMSdkError.LOCAL_AUDIO_DEV_BUSY;
            case -3:
                return ZMSdkError.LOCAL_AUDIO_DEV_NOPER;
            case 2:
                return ZMSdkError.LOCAL_AUDIO_DEV_NOPER;
            default:
                return ZMSdkError.ERROR_UNKNOWN;
        }
    }

}
