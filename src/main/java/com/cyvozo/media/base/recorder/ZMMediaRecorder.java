package com.cyvozo.media.base.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.cyvozo.media.base.logcat.L;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into a WAV file, handing each block to the
 * run's callback; plays the last file back.
 */
public class ZMMediaRecorder {

    private static final L.Tag TAG = new L.Tag("ZMMediaRecorder");
    private static final int SAMPLE_RATE = 16000;

    private final ZMMediaASRCallback callback;
    private volatile boolean running;
    private Thread thread;
    private String lastPath;
    private MediaPlayer player;

    public ZMMediaRecorder(ZMMediaASRCallback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void start(Context context, final String path, final RecorderCallBack recorderCallBack) {
        if (running) {
            stop();
        }
        lastPath = path;
        running = true;
        thread = new Thread(() -> record(path, recorderCallBack), "zm-media-recorder");
        thread.start();
    }

    private void record(String path, RecorderCallBack cb) {
        AudioRecord audioRecord = null;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            out.setLength(0);
            out.write(new byte[44]);
            audioRecord.startRecording();
            cb.onStarted();
            byte[] buf = new byte[bufferSize];
            int total = 0;
            while (running) {
                int n = audioRecord.read(buf, 0, buf.length);
                if (n < 0) {
                    cb.onError("read error " + n);
                    break;
                }
                if (n == 0) {
                    continue;
                }
                out.write(buf, 0, n);
                total += n;
                cb.onData(buf, n);
            }
            out.seek(0);
            out.write(wavHeader(total));
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("record", e));
            cb.onError(String.valueOf(e.getMessage()));
        } finally {
            running = false;
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
            cb.onStopped();
        }
    }

    private static byte[] wavHeader(int dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, 36 + dataSize);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        le(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        le(h, 24, SAMPLE_RATE);
        le(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        le(h, 40, dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
        h[at + 2] = (byte) (v >> 16);
        h[at + 3] = (byte) (v >> 24);
    }

    public synchronized void stop() {
        running = false;
        Thread t = thread;
        thread = null;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Plays the last recorded file.
     */
    public void playback() throws IOException {
        if (lastPath == null) {
            if (callback != null) {
                callback.onError("-1004", "no recording to play");
            }
            return;
        }
        releasePlayer();
        player = new MediaPlayer();
        player.setDataSource(lastPath);
        player.prepare();
        player.start();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void destroy() {
        stop();
        releasePlayer();
    }
}
