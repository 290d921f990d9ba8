package io.agora.rtc2;

/**
 * Holders of engine event values, filled by ProtocolCodec's packets.
 */
public class EngineEventTypes {

    public static class AudioStats {
        public int txAudioBytes;
        public int rxAudioBytes;
        public int txAudioKbps;
        public int rxAudioKbps;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public int audioLastmileDelay;
    }

    public static class PositionInfo {
        public int uid;
        public int width;
        public int height;
    }

    public static class UidInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public static class ChannelInfo {
        public String channelName;
        public int txBytes;
        public int rxBytes;
        public int txKbps;
        public int rxKbps;
        public int lastmileDelay;
        public int cpuUsage;
    }
}
