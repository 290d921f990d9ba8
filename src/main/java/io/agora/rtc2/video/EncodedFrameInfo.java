/*
 * Describes one encoded video frame: codec, packetization, size, frame rate, frame type, rotation,
 * track, timestamps and uid. toString joins every field into one space-separated key=value line
 * for logging.
 */
package io.agora.rtc2.video;

public class EncodedFrameInfo {
    /**
     * Starts at 2, while every other field starts at zero.
     */
    public int codecType = 2;
    public int packetizationMode = 0;
    public int width = 0;
    public int height = 0;
    public int framesPerSecond = 0;
    public int frameType = 0;
    public int rotation;
    public int trackId;
    public long renderTimeMs;
    public long internalSendTs;
    public int uid;

    @Override
    public String toString() {
        return "codecType=" + codecType +
                " packetizationMode=" + packetizationMode +
                " width=" + width +
                " height=" + height +
                " framesPerSecond=" + framesPerSecond +
                " frameType=" + frameType +
                " rotation=" + rotation +
                " trackId=" + trackId +
                " renderTimeMs=" + renderTimeMs +
                " internalSendTs=" + internalSendTs +
                " uid=" + uid;
    }
}
