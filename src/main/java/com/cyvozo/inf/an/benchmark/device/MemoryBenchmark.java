package com.cyvozo.inf.an.benchmark.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

import java.util.Locale;

/**
 * Memory part of the benchmark: the size of the device's RAM, and how many 1 MB blocks it copies in
 * a fixed time.
 */
public class MemoryBenchmark {

    static final long TEST_MILLIS = 200L;
    private static final int BLOCK = 1024 * 1024;
    private static final long GB = 1024L * 1024L * 1024L;

    /** Total RAM in bytes (0 when it cannot be read). */
    public long getMemoryLength() {
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return Runtime.getRuntime().maxMemory();
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** The size rounded up to whole gigabytes, e.g. 3.7 GB gives "4GB". */
    public String getMemorySizeStr(long length) {
        long gb = (length + GB - 1) / GB;
        return String.format(Locale.US, "%dGB", gb);
    }

    /** 100 points a gigabyte (rounded up). */
    public int getMemorySizeScore(long length) {
        return (int) ((length + GB - 1) / GB) * 100;
    }

    public int getMemoryCopyCount() {
        byte[] from = new byte[BLOCK];
        byte[] to = new byte[BLOCK];
        for (int i = 0; i < BLOCK; i += 4096) {
            from[i] = (byte) i;
        }
        int count = 0;
        long end = SystemClock.elapsedRealtime() + TEST_MILLIS;
        while (SystemClock.elapsedRealtime() < end) {
            System.arraycopy(from, 0, to, 0, BLOCK);
            System.arraycopy(to, 0, from, 0, BLOCK);
            count += 2;
        }
        return count;
    }

    /** One point for every 10 blocks copied. */
    public int getMemoryPerformanceScore(int count) {
        return Math.max(0, count / 10);
    }
}
