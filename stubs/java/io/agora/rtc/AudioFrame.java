// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc, not served): one block of PCM audio.
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public int type;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
    public ByteBuffer samples;
    public long renderTimeMs;
    public int avsync_type;

    @Override
    public String toString() {
        return "AudioFrame{numOfSamples=" + numOfSamples + ", bytesPerSample=" + bytesPerSample + ", channels="
                + channels + ", samplesPerSec=" + samplesPerSec + "}";
    }
}
