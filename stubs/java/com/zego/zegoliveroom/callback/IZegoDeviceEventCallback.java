// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, vendor jar, not served).
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
