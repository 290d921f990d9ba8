package com.cyvozo.media.base.status;

public class ZMMediaAudioQuality {
    public String uid;
    public int quality;
    public int networkTransportDelay;
    public int jitterBufferDelay;
    public int audioLossRate;

    @Override
    public String toString() {
        return "ZMMediaAudioQuality{uid=" + uid + ", quality=" + quality + ", delay=" + networkTransportDelay
                + ", jitter=" + jitterBufferDelay + ", loss=" + audioLossRate + "}";
    }
}
