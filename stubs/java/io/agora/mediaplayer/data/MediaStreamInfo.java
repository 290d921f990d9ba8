// Stand-in for the Agora media player (io.agora.mediaplayer, not served).
package io.agora.mediaplayer.data;

/**
 * One stream of the opened media.
 */
public class MediaStreamInfo {
    public static final int STREAM_TYPE_UNKNOWN = 0;
    public static final int STREAM_TYPE_VIDEO = 1;
    public static final int STREAM_TYPE_AUDIO = 2;

    private final int streamIndex;
    private final int mediaStreamType;
    private final String codecName;
    private final long duration;

    public MediaStreamInfo(int streamIndex, int mediaStreamType, String codecName, long duration) {
        this.streamIndex = streamIndex;
        this.mediaStreamType = mediaStreamType;
        this.codecName = codecName;
        this.duration = duration;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public int getMediaStreamType() {
        return mediaStreamType;
    }

    public String getCodecName() {
        return codecName;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "MediaStreamInfo{index=" + streamIndex + ", type=" + mediaStreamType + ", codec=" + codecName + "}";
    }
}
