/*
 * Receives raw video bytes and per-channel video and audio frame metadata.
 */
package io.agora.rtc2;

public interface MediaDataListener {

    void onRawVideoData(byte[] data);

    void onVideoFrameMetadata(String channel, int width, short height, short line);

    void onAudioFrameMetadata(String channel, int width, short height, short line);

}
