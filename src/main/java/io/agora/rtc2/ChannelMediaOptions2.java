package io.agora.rtc2;

/**
 * Media features of a channel, packed by ProtocolCodec.FeatureFlags.
 */
public class ChannelMediaOptions2 {
    public boolean enabled;
    public boolean audio;
    public boolean video;
    public boolean screen;
    public boolean muted;
    public boolean mirrored;
    public boolean stereo;
    public boolean hdr;
    public boolean lowLatency;
    public int width;
    public int height;
}
