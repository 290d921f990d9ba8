package com.cyvozo.media.base.status;

public class ZMMediaRemoteVideoStats {
    public String uid;
    public int receivedBitrate;
    public int receivedFrameRate;
    public int sentBitrate;
    public int sentFrameRate;

    @Override
    public String toString() {
        return "ZMMediaRemoteVideoStats{uid=" + uid + ", receivedBitrate=" + receivedBitrate
                + ", receivedFrameRate=" + receivedFrameRate + "}";
    }
}
