package io.agora.rtc2.video;

import java.nio.ByteBuffer;

/**
 * The buffer holds the encoded bytes. Frame metadata arrives in encodedFrameInfo.
 */
public interface EncodedFrameObserver {
    /**
     * Called with an encoded frame.
     *
     * @param frame ByteBuffer with the frame data.
     * @param encodedFrameInfo Information about the encoded frame.
     * @return The observer's result for this frame.
     */
    boolean onEncodedFrame(ByteBuffer frame, EncodedFrameInfo encodedFrameInfo);
}
