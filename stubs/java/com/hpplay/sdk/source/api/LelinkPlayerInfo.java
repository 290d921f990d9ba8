// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
// What to cast and where: here a mirror of the phone's screen to one device, with its quality settings.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    public static final int TYPE_MIRROR = 2;

    private int type;
    private LelinkServiceInfo serviceInfo;
    private int bitRateLevel = -1;
    private int resolutionLevel = -1;
    private boolean mirrorAudioEnable;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public int getBitRateLevel() {
        return bitRateLevel;
    }

    public void setBitRateLevel(int bitRateLevel) {
        this.bitRateLevel = bitRateLevel;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public void setMirrorAudioEnable(boolean mirrorAudioEnable) {
        this.mirrorAudioEnable = mirrorAudioEnable;
    }
}
