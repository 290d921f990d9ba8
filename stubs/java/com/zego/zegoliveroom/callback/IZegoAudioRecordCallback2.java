// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, vendor jar, not served).
package com.zego.zegoliveroom.callback;

public interface IZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] data, int dataLength, int channels, int bitDepth, int sampleRate);
}
