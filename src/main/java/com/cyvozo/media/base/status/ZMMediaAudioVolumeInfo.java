package com.cyvozo.media.base.status;

/**
 * Volume of one speaker ("0" is the local user) and the mixed total.
 */
public class ZMMediaAudioVolumeInfo {
    public String uid;
    public int volume;
    public int totalVolume;

    @Override
    public String toString() {
        return "ZMMediaAudioVolumeInfo{uid=" + uid + ", volume=" + volume + ", totalVolume=" + totalVolume + "}";
    }
}
