// Stand-in for the Zego AV kit (com.zego.zegoavkit2, vendor jar, not served).
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
