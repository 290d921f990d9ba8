package com.cyvozo.track.event.apm.performance;

import android.os.Process;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Measures the app for the APM agent: CPU share of this process since the last reading, memory
 * against the heap limit, and, while network monitoring is on, the round trip of a HEAD request
 * to the sampling URL every rate seconds.
 */
public class PerformanceManager {
    private boolean deviceMonitor;
    private boolean networkMonitor;
    private boolean autoMonitor;
    private int deviceSamplingTime;
    private String pingUrl;
    private int pingRate;
    private volatile int latestPingRtt;
    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastWallTime = SystemClock.elapsedRealtime();
    private long lastTotalCpuTime = Process.getElapsedCpuTime();
    private long lastTotalWallTime = SystemClock.elapsedRealtime();
    private ScheduledExecutorService pinger;
    private ScheduledFuture<?> pingJob;

    public void monitorDevice(boolean enable) {
        deviceMonitor = enable;
    }

    public void monitorNetwork(boolean enable) {
        networkMonitor = enable;
        schedulePing();
    }

    public void setPerformanceDeviceSamplingTime(int rate) {
        deviceSamplingTime = rate;
    }

    public void setPerformanceNetworkSamplingInfo(String url, int rate) {
        pingUrl = url;
        pingRate = rate;
        schedulePing();
    }

    public void autoStartMonitor() {
        autoMonitor = true;
        schedulePing();
    }

    public void autoStopMonitor() {
        autoMonitor = false;
        schedulePing();
    }

    public synchronized float getAppCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long dWall = wall - lastWallTime;
        float usage = dWall <= 0 ? 0f : (cpu - lastCpuTime) * 100f / dWall / Runtime.getRuntime().availableProcessors();
        lastCpuTime = cpu;
        lastWallTime = wall;
        return Math.max(0f, Math.min(100f, usage));
    }

    public synchronized float getTotalCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long dWall = wall - lastTotalWallTime;
        float usage = dWall <= 0 ? 0f : (cpu - lastTotalCpuTime) * 100f / dWall / Runtime.getRuntime().availableProcessors();
        lastTotalCpuTime = cpu;
        lastTotalWallTime = wall;
        return Math.max(0f, Math.min(100f, usage));
    }

    /** Heap limit of the app in MB. */
    public float getAppMaxMem() {
        return Runtime.getRuntime().maxMemory() / (1024f * 1024f);
    }

    /** Used heap as a share of the limit, 0..1. */
    public float getAppMemRate() {
        Runtime r = Runtime.getRuntime();
        return (r.totalMemory() - r.freeMemory()) / (float) r.maxMemory();
    }

    public int getFPS() {
        return 0;
    }

    public int getLatestPingRtt() {
        return latestPingRtt;
    }

    private synchronized void schedulePing() {
        if (pingJob != null) {
            pingJob.cancel(true);
            pingJob = null;
        }
        if (!networkMonitor || !autoMonitor || pingUrl == null || pingRate <= 0) {
            return;
        }
        if (pinger == null) {
            pinger = Executors.newSingleThreadScheduledExecutor();
        }
        pingJob = pinger.scheduleWithFixedDelay(this::ping, 0, pingRate, TimeUnit.SECONDS);
    }

    private void ping() {
        HttpURLConnection c = null;
        try {
            long start = SystemClock.elapsedRealtime();
            c = (HttpURLConnection) new URL(pingUrl).openConnection();
            c.setRequestMethod("HEAD");
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.getResponseCode();
            latestPingRtt = (int) (SystemClock.elapsedRealtime() - start);
        } catch (Exception e) {
            latestPingRtt = -1;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
