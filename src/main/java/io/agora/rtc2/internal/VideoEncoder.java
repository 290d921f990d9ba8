package io.agora.rtc2.internal;

/**
 * An encoder made by a {@link CodecEncoderFactory}.
 */
public interface VideoEncoder {
    String getImplementationName();

    int release();
}
