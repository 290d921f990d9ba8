package io.agora.rtc2.video;

/**
 * An image placed on a transcoded stream (watermark or background).
 */
public class ImageConfig {
    public String label = "";
    public int type;
    public int index;
    public int count;
    public int flags;
}
