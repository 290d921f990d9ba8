// Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass.TrackInfo): one track of the prepared media.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    private final Type type;

    public TrackInfo(Type type) { this.type = type; }

    public Type getType() { return type; }
}
