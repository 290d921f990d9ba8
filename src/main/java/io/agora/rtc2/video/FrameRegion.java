package io.agora.rtc2.video;

/**
 * One end of an {@link EndpointPair}: a frame buffer, its layout and rotation.
 */
public class FrameRegion {
    private final byte[] data;
    private final int[] strides;
    private final int rotation;

    public FrameRegion(byte[] data, int[] strides, int rotation) {
        this.data = data;
        this.strides = strides;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public int[] getStrides() {
        return strides;
    }

    public int getRotation() {
        return rotation;
    }
}
