package com.cyvozo.inf.an.benchmark.device;

import android.os.StatFs;
import android.os.SystemClock;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Storage part of the benchmark: the size of the app's storage, and the write and read speed of a
 * test file in it (MB/s).
 */
public class DiskBenchmark {

    private static final String FILE_NAME = "disk_benchmark.tmp";
    private static final int BLOCK = 1024 * 1024;
    private static final int BLOCKS = 8;

    private File testFile() {
        return new File(ZMBenchmarkConfig.getInstance().getContext().getFilesDir(), FILE_NAME);
    }

    /** Total bytes of the storage that holds the app's files. */
    public long getDiskSize() {
        try {
            StatFs stat = new StatFs(ZMBenchmarkConfig.getInstance().getContext().getFilesDir().getAbsolutePath());
            return stat.getTotalBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Writes the test file (8 MB, synced) and gives the speed; 0 when it cannot be written. */
    public int getDiskWriteSpeed() {
        byte[] block = new byte[BLOCK];
        for (int i = 0; i < BLOCK; i += 512) {
            block[i] = (byte) i;
        }
        long start = SystemClock.elapsedRealtime();
        try (FileOutputStream out = new FileOutputStream(testFile())) {
            for (int i = 0; i < BLOCKS; i++) {
                out.write(block);
            }
            out.getFD().sync();
        } catch (IOException e) {
            return 0;
        }
        return speed(BLOCKS, SystemClock.elapsedRealtime() - start);
    }

    /** Reads the test file written before; 0 when there is none. */
    public int getDiskReadSpeed() {
        File file = testFile();
        if (!file.exists()) {
            return 0;
        }
        byte[] block = new byte[BLOCK];
        long read = 0;
        long start = SystemClock.elapsedRealtime();
        try (FileInputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(block)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            return 0;
        }
        return speed((int) (read / BLOCK), SystemClock.elapsedRealtime() - start);
    }

    /** Megabytes in the given time, taking at least 1 ms. */
    private static int speed(int megabytes, long millis) {
        return (int) (megabytes * 1000L / Math.max(1L, millis));
    }

    /** One point for each MB/s written and read. */
    public int getDiskPerformanceScore(int writeSpeed, int readSpeed) {
        return Math.max(0, writeSpeed) + Math.max(0, readSpeed);
    }

    public void clearDiskBenchmarkFile() {
        File file = testFile();
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
