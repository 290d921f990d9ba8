// Stand-in for the Tencent AAI speech SDK (com.tencent.aai, vendor only, not served).
package com.tencent.aai.audio.data;

/**
 * A source of 16-bit PCM for recognition.
 */
public interface PcmAudioDataSource {
    int read(short[] audioPcmData, int length);

    void start() throws Exception;

    void stop();

    int maxLengthOnceRead();
}
