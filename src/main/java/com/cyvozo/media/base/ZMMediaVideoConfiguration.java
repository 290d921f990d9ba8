package com.cyvozo.media.base;

/**
 * Encoder size, frame rate and bitrate for the local video.
 */
public class ZMMediaVideoConfiguration {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    /**
     * 0 adaptive, 1 fixed landscape, 2 fixed portrait.
     */
    public int orientationMode;

    public ZMMediaVideoConfiguration(int width, int height, int frameRate, int bitrate) {
        this(width, height, frameRate, bitrate, 0);
    }

    public ZMMediaVideoConfiguration(int width, int height, int frameRate, int bitrate, int orientationMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    @Override
    public String toString() {
        return width + "x" + height + "," + frameRate + "fps," + bitrate + "kbps," + orientationMode;
    }
}
