package com.cyvozo.media.base.status;

/**
 * Call statistics of the local user, as the engines report them.
 */
public class ZMMediaRtcStats {
    private int totalDuration;
    private long txBytes;
    private long rxBytes;
    private int txKBitRate;
    private int rxKBitRate;
    private int txAudioKBitRate;
    private int rxAudioKBitRate;
    private int txVideoKBitRate;
    private int rxVideoKBitRate;
    private int users;
    private double cpuAppUsage;
    private double cpuTotalUsage;

    public int getTotalDuration() { return totalDuration; }
    public void setTotalDuration(int totalDuration) { this.totalDuration = totalDuration; }
    public long getTxBytes() { return txBytes; }
    public void setTxBytes(long txBytes) { this.txBytes = txBytes; }
    public long getRxBytes() { return rxBytes; }
    public void setRxBytes(long rxBytes) { this.rxBytes = rxBytes; }
    public int getTxKBitRate() { return txKBitRate; }
    public void setTxKBitRate(int txKBitRate) { this.txKBitRate = txKBitRate; }
    public int getRxKBitRate() { return rxKBitRate; }
    public void setRxKBitRate(int rxKBitRate) { this.rxKBitRate = rxKBitRate; }
    public int getTxAudioKBitRate() { return txAudioKBitRate; }
    public void setTxAudioKBitRate(int txAudioKBitRate) { this.txAudioKBitRate = txAudioKBitRate; }
    public int getRxAudioKBitRate() { return rxAudioKBitRate; }
    public void setRxAudioKBitRate(int rxAudioKBitRate) { this.rxAudioKBitRate = rxAudioKBitRate; }
    public int getTxVideoKBitRate() { return txVideoKBitRate; }
    public void setTxVideoKBitRate(int txVideoKBitRate) { this.txVideoKBitRate = txVideoKBitRate; }
    public int getRxVideoKBitRate() { return rxVideoKBitRate; }
    public void setRxVideoKBitRate(int rxVideoKBitRate) { this.rxVideoKBitRate = rxVideoKBitRate; }
    public int getUsers() { return users; }
    public void setUsers(int users) { this.users = users; }
    public double getCpuAppUsage() { return cpuAppUsage; }
    public void setCpuAppUsage(double cpuAppUsage) { this.cpuAppUsage = cpuAppUsage; }
    public double getCpuTotalUsage() { return cpuTotalUsage; }
    public void setCpuTotalUsage(double cpuTotalUsage) { this.cpuTotalUsage = cpuTotalUsage; }

    @Override
    public String toString() {
        return "ZMMediaRtcStats{duration=" + totalDuration + ", tx=" + txKBitRate + "kbps, rx=" + rxKBitRate
                + "kbps, users=" + users + ", cpuApp=" + cpuAppUsage + ", cpuTotal=" + cpuTotalUsage + "}";
    }
}
