package com.cyvozo.media.base.status;

/**
 * The device list sent with the lesson info (serialised with Gson).
 */
public class ZMPCDeviceList {
    public String deviceModel;
    public String platform = "android";

    public ZMPCDeviceList(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
