// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, vendor jar, not served).
package com.zego.zegoliveroom.callback;

public interface IZegoLogHookCallback {
    void onLogWillOverwrite();
}
