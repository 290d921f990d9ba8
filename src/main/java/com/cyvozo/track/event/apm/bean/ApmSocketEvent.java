/*
 * Reports a socket connection event with track type 12: duration, host name and IP, port, error
 * code and message, event name, DNS kind and error code type. The "dur", "em" and "hd" keys are
 * the same names ApmNetworkEvent uses, and the "tt" header value is what tells the two apart.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

public class ApmSocketEvent extends ApmCommonInfo {
    /**
     * 耗时
     */
    @SerializedName("dur")
    private int duration;
    /**
     * 主机名
     */
    @SerializedName("hn")
    private String hostName;
    /**
     * 主机 ip
     */
    @SerializedName("hi")
    private String hostIp;
    /**
     * 服务器 socket 端口
     */
    @SerializedName("port")
    private int port;
    /**
     * 故障码
     */
    @SerializedName("ec")
    private int errorCode;
    /**
     * 错误信息
     */
    @SerializedName("em")
    private String errorMessage;
    /**
     * 事件名称
     */
    @SerializedName("en")
    private String eventName;
    /**
     * 是否是 HTTPDNS 解析，1 是，0 否，默认是 0
     */
    @SerializedName("hd")
    private int httpDns;
    /**
     * 错误码类型
     */
    @SerializedName("ctype")
    private int codeType;

    /**
     * Passes 12, which captures the common header at creation.
     */
    public ApmSocketEvent() {
        super(12);
    }

    /**
     * Stored without reference to any constant, so its meaning comes from the caller.
     */
    public int getCodeType() {
        return codeType;
    }

    public int getDuration() {
        return duration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEventName() {
        return eventName;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Defaults to 0, which equals LOCAL_DNS, unless set to HTTP_DNS (1).
     */
    public int getHttpDns() {
        return httpDns;
    }

    public int getPort() {
        return port;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHttpDns(int httpDns) {
        this.httpDns = httpDns;
    }

    /**
     * Not range-checked, so values outside 0 to 65535 are sent as they are.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Prints this class's nine fields only, without the inherited header.
     */
    @Override
    public String toString() {
        return "ApmSocketEvent{" +
                "duration=" + duration +
                ", hostName='" + hostName + '\'' +
                ", hostIp='" + hostIp + '\'' +
                ", port=" + port +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorCode=" + errorCode +
                ", eventName='" + eventName + '\'' +
                ", httpDns=" + httpDns +
                ", codeType=" + codeType +
                '}';
    }
}
