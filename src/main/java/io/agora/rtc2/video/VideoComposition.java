package io.agora.rtc2.video;

/**
 * A local composition of several video sources into one picture.
 */
public class VideoComposition {

    public static class Layer {
        public int sourceType;
        public String url;
        public float x;
        public float y;
        public float width;
        public float height;
        public int order;
        public float alpha = 1.0f;
        public int mode;
    }

    public int width;
    public int height;
    public String name;
    public byte[] extraData;
    public Layer[] layers = new Layer[0];
}
