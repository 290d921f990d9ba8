package io.agora.rtc2.internal;

/**
 * A video codec an encoder factory offers.
 */
public class CodecDescriptor {
    public final String name;
    public final int payloadType;

    public CodecDescriptor(String name, int payloadType) {
        this.name = name;
        this.payloadType = payloadType;
    }

    @Override
    public String toString() {
        return name + "/" + payloadType;
    }
}
