package com.selnolix.lame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import audio.wave.header.WaveHeader;

/** PCM to MP3: Mp3Utils wraps the samples in a WAV header and hands them to the encoder. */
@RunWith(RobolectricTestRunner.class)
public class Mp3UtilsTest {

    @Test
    public void pcmIsWrappedInWavAndEncoded() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("pcm").toFile();
        File pcm = new File(dir, "a.pcm");
        byte[] samples = new byte[32000]; // one second, 16 kHz mono 16-bit
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) i;
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
        File mp3 = new File(dir, "a.mp3");

        Mp3Utils.INSTANCE.pcm2mp3(ctx, pcm.getPath(), mp3.getPath(), 1, 16000, 16);

        assertEquals(mp3.getPath(), Mp3Encoder.lastOutput);
        assertEquals(2, Mp3Encoder.lastQuality);
        assertEquals(1, Mp3Encoder.lastChannels);
        assertEquals(16000, Mp3Encoder.lastSampleRate);
        assertEquals(16, Mp3Encoder.lastBitsPerSample);
        assertArrayEquals(samples, Files.readAllBytes(mp3.toPath()));
        assertFalse("temp.wav is removed", new File(dir, "temp.wav").exists());
    }

    @Test
    public void waveHeaderFields() {
        ByteBuffer h = ByteBuffer.wrap(new WaveHeader(1000, 2, 44100, 16).getHeader()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, h.capacity());
        assertEquals(1036, h.getInt(4));
        assertEquals(2, h.getShort(22));
        assertEquals(44100 * 4, h.getInt(28));
        assertEquals(4, h.getShort(32));
        assertEquals(1000, h.getInt(40));
    }

    @Test
    public void missingSourceIsOnlyReported() {
        Mp3Encoder.lastOutput = null;
        Mp3Utils.INSTANCE.pcm2mp3(RuntimeEnvironment.getApplication(), "/nonexistent/x.pcm", "/tmp/x.mp3", 1, 16000, 16);
        assertEquals(null, Mp3Encoder.lastOutput);
    }
}
