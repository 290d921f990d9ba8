// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, vendor jar, not served).
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public int quality;
    public double akbps;
    public double vkbps;
    public double vnetFps;
    public double vcapFps;
    public int rtt;
    public int pktLostRate;
}
