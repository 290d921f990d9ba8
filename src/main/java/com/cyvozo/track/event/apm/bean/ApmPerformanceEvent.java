/*
 * Samples resource use with track type 14: app and total CPU, app, used and available memory,
 * disk, frame rate and battery, all as ints set by the caller. This class fixes no units or ranges
 * and adds no logic beyond storing and serializing.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

public class ApmPerformanceEvent extends ApmCommonInfo {
    /**
     * 应用 CPU 使用率
     */
    @SerializedName("cpuapp")
    private int cpuApp;
    /**
     * 全部的 CPU 使用率
     */
    @SerializedName("cpuall")
    private int cpuAll;
    /**
     * 应用使用的内存
     */
    @SerializedName("mapp")
    private int memoryApp;
    /**
     * 总内存使用的内存
     */
    @SerializedName("mall")
    private int memoryAll;
    /**
     * 总内存可用内存
     */
    @SerializedName("mema")
    private int memoryAvailable;
    /**
     * 磁盘空间
     */
    @SerializedName("disk")
    private int disk;
    /**
     * 每秒帧数
     */
    @SerializedName("fps")
    private int fps;
    /**
     * 电池
     */
    @SerializedName("bat")
    private int battery;

    /**
     * Passes 14, so each sample gets its own counter index and a creation timestamp.
     */
    public ApmPerformanceEvent() {
        super(14);
    }

    /**
     * Stored as an int. The shown code does not fix whether it is a percentage or another scale.
     */
    public int getBattery() {
        return battery;
    }

    public int getCpuAll() {
        return cpuAll;
    }

    public int getCpuApp() {
        return cpuApp;
    }

    public int getDisk() {
        return disk;
    }

    public int getFps() {
        return fps;
    }

    public int getMemoryAll() {
        return memoryAll;
    }

    public int getMemoryApp() {
        return memoryApp;
    }

    public int getMemoryAvailable() {
        return memoryAvailable;
    }

    /**
     * Setters do not clamp or check values, so negative or out-of-range numbers are sent as they
     * are.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCpuAll(int cpuAll) {
        this.cpuAll = cpuAll;
    }

    public void setCpuApp(int cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setDisk(int disk) {
        this.disk = disk;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * memoryAll, memoryApp and memoryAvailable are independent ints. No relationship among them is
     * enforced.
     */
    public void setMemoryAll(int memoryAll) {
        this.memoryAll = memoryAll;
    }

    public void setMemoryApp(int memoryApp) {
        this.memoryApp = memoryApp;
    }

    public void setMemoryAvailable(int memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }

    /**
     * Prints only this class's eight fields, with none of the inherited header.
     */
    @Override
    public String toString() {
        return "ApmPerformanceEvent{" +
                "cpuApp=" + cpuApp +
                ", cpuAll=" + cpuAll +
                ", memoryApp=" + memoryApp +
                ", memoryAll=" + memoryAll +
                ", memoryAvailable=" + memoryAvailable +
                ", disk=" + disk +
                ", fps=" + fps +
                ", battery=" + battery +
                '}';
    }
}
