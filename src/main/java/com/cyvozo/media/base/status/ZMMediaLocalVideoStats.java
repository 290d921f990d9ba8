package com.cyvozo.media.base.status;

public class ZMMediaLocalVideoStats {
    public String uid;
    public int sentBitrate;
    public int sentFrameRate;
    public int receivedBitrate;
    public int receivedFrameRate;

    @Override
    public String toString() {
        return "ZMMediaLocalVideoStats{uid=" + uid + ", sentBitrate=" + sentBitrate + ", sentFrameRate=" + sentFrameRate + "}";
    }
}
