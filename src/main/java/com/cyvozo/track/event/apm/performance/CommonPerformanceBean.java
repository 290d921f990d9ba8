package com.cyvozo.track.event.apm.performance;

/**
 * One sample of the app's performance, sent as JSON by InternalTrack.trackApmCommonPerformance.
 */
public class CommonPerformanceBean {
    public float cpuUsage;
    public float totalCpuUsage;
    public float memRate;
    public float maxMem;
    public int fps;
    public int pingRtt;
}
