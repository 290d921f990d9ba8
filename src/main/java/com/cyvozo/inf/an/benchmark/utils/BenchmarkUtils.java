package com.cyvozo.inf.an.benchmark.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.track.event.ZLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers of the device benchmark: reachability and download speed of the network, CPU name,
 * battery level, camera and microphone checks, and the last result kept in preferences.
 */
public final class BenchmarkUtils {

    private static final String TAG = "BenchmarkUtils";
    private static final String PING_URL = "https://www.baidu.com/";
    private static final String PREFS = "zm_benchmark";
    private static final String KEY_RESULT = "benchmark_result";

    private BenchmarkUtils() {
    }

    /** True when a request to the ping address gets any answer through the benchmark's client. */
    public static boolean ping() {
        Request request = new Request.Builder().url(PING_URL).head().build();
        try (Response response = ZMBenchmarkConfig.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.code() > 0;
        } catch (IOException e) {
            ZLog.d(TAG, "ping: " + e);
            return false;
        }
    }

    /** Downloads the address to the end and gives the speed as text in KB/s, e.g. " 512.0KB/s"; "" on failure. */
    public static String getNetworkDownloadSpeed(String url) {
        long start = SystemClock.elapsedRealtime();
        long length = 0;
        Request request = new Request.Builder().url(url).build();
        try (Response response = ZMBenchmarkConfig.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (response.body() == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    length += n;
                }
            }
        } catch (IOException e) {
            ZLog.d(TAG, "getNetworkDownloadSpeed: " + e);
            return "";
        }
        long millis = Math.max(1L, SystemClock.elapsedRealtime() - start);
        return String.format(Locale.US, " %.1fKB/s", length / 1024f * 1000f / millis);
    }

    /** The "Hardware" line of /proc/cpuinfo, else the board's hardware name. */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
            // falls back below
        }
        return Build.HARDWARE;
    }

    /** Battery level in percent, or -1 when it is not known. */
    public static int getBatteryValue(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** True when a camera can be opened (and it is released at once). */
    public static boolean checkCameraEnable() {
        if (Camera.getNumberOfCameras() <= 0) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open(0);
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** True when the microphone can be set up for recording. */
    public static boolean checkMicAvailability() {
        int size = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            return record.getState() == AudioRecord.STATE_INITIALIZED;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    private static SharedPreferences prefs() {
        return ZMBenchmarkConfig.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveBenchmarkResult(String result) {
        prefs().edit().putString(KEY_RESULT, result).apply();
    }

    /** The result saved last, or null. */
    public static String loadBenchmarkResult() {
        return prefs().getString(KEY_RESULT, null);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
