package io.agora.rtc2.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.agora.rtc2.ChannelMediaOptions2;
import io.agora.rtc2.video.EncodedFrameInfo;

import org.junit.Test;

/** Packets of the engine protocol read back what they wrote. */
public class ProtocolCodecTest {

    @Test
    public void featureFlagsRoundTrip() {
        ChannelMediaOptions2 options = new ChannelMediaOptions2();
        options.audio = true;
        options.mirrored = true;
        options.width = 640;
        options.height = 360;

        byte[] bytes = new ProtocolCodec.FeatureFlags().copyFrom(options);
        ProtocolCodec.FeatureFlags read = new ProtocolCodec.FeatureFlags();
        read.unpack(bytes);

        assertEquals(9 + 4 + 4, bytes.length);
        assertTrue(read.audio && read.mirrored);
        assertTrue(!read.video && !read.enabled);
        assertEquals(640, read.width);
        assertEquals(360, read.height);
    }

    @Test
    public void encodedFrameInfoRoundTrip() {
        EncodedFrameInfo info = new EncodedFrameInfo();
        info.codecType = 2;
        info.width = 320;
        info.height = 240;
        info.framesPerSecond = 15;
        info.renderTimeMs = 123456789L;
        info.uid = 42;

        EncodedFrameInfo back = new ProtocolCodec.VideoParams().parseFrom(new ProtocolCodec.VideoParams().copyFrom(info));

        assertEquals(2, back.codecType);
        assertEquals(320, back.width);
        assertEquals(240, back.height);
        assertEquals(15, back.framesPerSecond);
        assertEquals(123456789L, back.renderTimeMs);
        assertEquals(42, back.uid);
    }

    @Test
    public void unreadableNumbersBecomeZero() {
        assertEquals(0, ProtocolCodec.toIntSafe("12a"));
        assertEquals(0, ProtocolCodec.toIntSafe(null));
        assertEquals(-1, ProtocolCodec.toIntSafe("4294967295"));
        assertEquals("4294967295", ProtocolCodec.toUnsignedString(-1));
    }
}
