/*
 * Records one network probe result with track type 15: server type, detect type, round-trip time
 * and a result, all as ints. The meanings of the codes come from the caller, and this class only
 * stores them.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

public class ApmPerformanceNetworkEvent extends ApmCommonInfo {
    /**
     * 服务器类型
     */
    @SerializedName("stype")
    private int serverType;
    /**
     * 探测类型
     */
    @SerializedName("dtype")
    private int detectType;
    /**
     * 往返时延
     */
    @SerializedName("rtt")
    private int rtt;
    /**
     * 结果
     */
    @SerializedName("result")
    private int result;

    /**
     * Passes 15, so the probe's header and timestamp are taken when the event is created.
     */
    public ApmPerformanceNetworkEvent() {
        super(15);
    }

    public int getDetectType() {
        return detectType;
    }

    public int getResult() {
        return result;
    }

    /**
     * An int with no unit or range check. An unset value is sent as 0.
     */
    public int getRtt() {
        return rtt;
    }

    public int getServerType() {
        return serverType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /**
     * Leaves out the inherited header fields.
     */
    @Override
    public String toString() {
        return "ApmPerformanceNetworkEvent{" +
                "serverType=" + serverType +
                ", detectType=" + detectType +
                ", rtt=" + rtt +
                ", result=" + result +
                '}';
    }
}
