package com.cyvozo.media.agora;

import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaVideoConfiguration;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Agora presets and the mapping of the channel's settings onto Agora's types.
 */
class ZMAgoraUtils {

    static final VideoEncoderConfiguration configuration120P = preset(160, 120);
    static final VideoEncoderConfiguration configuration180P = preset(240, 180);
    static final VideoEncoderConfiguration configuration240P = preset(320, 240);
    static final VideoEncoderConfiguration configuration360P = preset(480, 360);
    static final VideoEncoderConfiguration configuration480P = preset(640, 480);

    private static VideoEncoderConfiguration preset(int width, int height) {
        return new VideoEncoderConfiguration(width, height, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    }

    static String getAppid(ZMMediaChannel channel) {
        return channel.getAppId();
    }

    /**
     * Interval in ms of the volume reports the channel asked for; 0 or less turns them off.
     */
    static int isAudioVolumeIndication(ZMMediaChannel channel) {
        return channel.getAudioVolumeIndication();
    }

    /**
     * 1 fixed landscape, 2 fixed portrait, anything else adaptive.
     */
    static VideoEncoderConfiguration.ORIENTATION_MODE getOrientationMode(ZMMediaVideoConfiguration configuration) {
        switch (configuration.orientationMode) {
            case 1:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
            case 2:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            default:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
        }
    }

    /**
     * The largest supported rate not above the asked one (at least 1 fps).
     */
    static VideoEncoderConfiguration.FRAME_RATE getFrameRate(ZMMediaVideoConfiguration configuration) {
        VideoEncoderConfiguration.FRAME_RATE result = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
        for (VideoEncoderConfiguration.FRAME_RATE rate : VideoEncoderConfiguration.FRAME_RATE.values()) {
            if (rate.getValue() <= configuration.frameRate) {
                result = rate;
            }
        }
        return result;
    }
}
