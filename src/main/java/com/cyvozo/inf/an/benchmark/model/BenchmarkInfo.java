package com.cyvozo.inf.an.benchmark.model;

/**
 * Everything one benchmark run measured and scored; ZMBenchmarkAgent fills it and keeps it as JSON.
 */
public class BenchmarkInfo {
    public String cpuName;
    public int monoCPUHeapCount;
    public int monoCPUHuffmanCount;
    public int monoCPUFFTCount;
    public int monoCPUFlowCount;
    public int monoCPUScore;
    public int dualCPUHeapCount;
    public int dualCPUHuffmanCount;
    public int dualCPUFFTCount;
    public int dualCPUFlowCount;
    public int dualCPUScore;
    public int cpuScore;

    public float gpuFPS;
    public int gpuScore;

    public long memoryLength;
    public String memorySizeStr;
    public int memorySizeScore;
    public int memoryCopyCount;
    public int memoryPerformanceScore;

    public long diskSize;
    public int diskWriteSpeed;
    public int diskReadSpeed;
    public String diskWriteSpeedStr;
    public String diskReadSpeedStr;
    public int diskPerformanceScore;
    public int diskScore;

    public String networkDownloadSpeed;
    public String networkUploadSpeed;
    public int networkLatency;

    public String brandName;
    public String deviceName;
    public String batteryPercent;
    public String cameraStatus;
    public String micStatus;
    public int totalScore;
}
