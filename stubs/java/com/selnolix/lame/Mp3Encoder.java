// Stand-in for the native LAME MP3 encoder (JNI library, not available here). It checks the WAV
// file it is given, remembers what it was asked to encode and writes the PCM samples unchanged to
// the output file; no MP3 compression happens.
package com.selnolix.lame;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp3Encoder {
    /** What the last encode call was asked: input, output, quality, format of the input. */
    public static volatile String lastInput, lastOutput;
    public static volatile int lastQuality, lastChannels, lastSampleRate, lastBitsPerSample;
    public static volatile long lastSampleBytes;

    private final int quality;

    public Mp3Encoder(int quality, Context context) {
        this.quality = quality;
    }

    public void encode(String wavFile, String mp3File) throws IOException {
        byte[] header = new byte[44];
        try (InputStream in = new FileInputStream(wavFile)) {
            if (in.read(header) != 44 || !"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                throw new IOException("not a WAV file: " + wavFile);
            }
            File out = new File(mp3File);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            long n = 0;
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    n += len;
                }
            }
            lastInput = wavFile;
            lastOutput = mp3File;
            lastQuality = quality;
            lastChannels = (header[22] & 0xff) | (header[23] & 0xff) << 8;
            lastSampleRate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
            lastBitsPerSample = (header[34] & 0xff) | (header[35] & 0xff) << 8;
            lastSampleBytes = n;
        }
    }
}
