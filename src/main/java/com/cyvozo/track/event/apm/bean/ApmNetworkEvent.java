/*
 * Measures an HTTP request with track type 11. Seven transient long fields hold raw moments: call
 * start and end, DNS start and end, SSL start and end, and first-package start. Gson skips
 * transient fields by default, so these moments stay in memory and are never sent. The serialized
 * side holds durations (dur, dt, sslt, fpt, rptime, lqt), byte counts, method, protocol, status
 * code and error details. This class computes none of the durations; callers set them. The "hd"
 * and "hsct" fields use ApmCommonInfo's DNS and failure-type constants.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

public class ApmNetworkEvent extends ApmCommonInfo {
    /**
     * transient keeps this out of the Gson output. It is working state for timing the request
     * only.
     */
    private transient long callStart;
    private transient long callEnd;
    private transient long dnsStart;
    private transient long dnsEnd;
    private transient long sslStart;
    private transient long sslEnd;
    /**
     * Also transient and never serialized.
     */
    private transient long firstPackageStart;

    /**
     * 请求IP
     */
    @SerializedName("ip")
    private String ip;
    /**
     * 请求方法
     */
    @SerializedName("mtd")
    private String method;
    /**
     * HTTP协议
     */
    @SerializedName("ptl")
    private String protocol;
    /**
     * 本地队列耗时
     */
    @SerializedName("lqt")
    private int localQueueTime;
    /**
     * 标记search
     */
    @SerializedName("stag")
    private String searchTag;
    /**
     * 请求数据大小
     */
    @SerializedName("bs")
    private long bytesSent;
    /**
     * 请求地址
     */
    @SerializedName("url")
    private String url;
    /**
     * 耗时
     */
    @SerializedName("dur")
    private int duration;
    /**
     * 接收数据大小
     */
    @SerializedName("br")
    private long bytesReceived;
    /**
     * DNS耗时
     */
    @SerializedName("dt")
    private int dnsTime;
    /**
     * 剩余包耗时
     */
    @SerializedName("rptime")
    private int remainPackageTime;
    /**
     * 首包耗时
     */
    @SerializedName("fpt")
    private int firstPacketTime;
    /**
     * SSL耗时
     */
    @SerializedName("sslt")
    private int sslTime;
    /**
     * 应用数据
     */
    @SerializedName("ad")
    private String applicationData;
    /**
     * 网络请求的 HTTP 库类型
     */
    @SerializedName("hlt")
    private String httpLibType;
    /**
     * 状态码
     */
    @SerializedName("hsc")
    private int httpStatusCode;
    /**
     * 故障信息
     */
    @SerializedName("em")
    private String errorMessage;
    /**
     * 是否是 HTTPDNS 解析，1 是，0 否，默认是 0
     */
    @SerializedName("hd")
    private int httpDns;
    /**
     * 网络故障类型，0 是 httpcode 错误，1 是超时等错误
     */
    @SerializedName("hsct")
    private int httpStatusCodeType;
    /**
     * 请求用的 ip
     */
    @SerializedName("fip")
    private String factIp;

    /**
     * Passes 11, so the header is captured when the request event is created, not when the request
     * finishes.
     */
    public ApmNetworkEvent() {
        super(11);
    }

    public String getApplicationData() {
        return applicationData;
    }

    /**
     * Byte counts are long, while durations are int, so a caller storing a difference of long
     * timestamps must narrow it.
     */
    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    /**
     * Returns the raw moment held in memory. Nothing here derives dur from it.
     */
    public long getCallEnd() {
        return callEnd;
    }

    public long getCallStart() {
        return callStart;
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public long getDnsStart() {
        return dnsStart;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    /**
     * Sent as "dur". This value and the other duration ints are set directly, not computed from
     * the transient fields.
     */
    public int getDuration() {
        return duration;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * "fip" is stored separately from "ip", and setting one does not change the other.
     */
    public String getFactIp() {
        return factIp;
    }

    public long getFirstPackageStart() {
        return firstPackageStart;
    }

    public int getFirstPacketTime() {
        return firstPacketTime;
    }

    /**
     * Defaults to 0 at construction, which matches LOCAL_DNS. A caller must set HTTP_DNS (1)
     * explicitly.
     */
    public int getHttpDns() {
        return httpDns;
    }

    public String getHttpLibType() {
        return httpLibType;
    }

    /**
     * Sent as "hsc". Its meaning depends on httpStatusCodeType.
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 0 (HTTP_CODE) marks a failure from the status code, and 1 (NETWORK_ERROR_CODE) marks a
     * timeout-type error. The default is 0.
     */
    public int getHttpStatusCodeType() {
        return httpStatusCodeType;
    }

    public String getIp() {
        return ip;
    }

    public int getLocalQueueTime() {
        return localQueueTime;
    }

    public String getMethod() {
        return method;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getRemainPackageTime() {
        return remainPackageTime;
    }

    /**
     * Sent as a plain string under "stag". No link to the config's stag URLs is made here.
     */
    public String getSearchTag() {
        return searchTag;
    }

    public long getSslEnd() {
        return sslEnd;
    }

    public long getSslStart() {
        return sslStart;
    }

    public int getSslTime() {
        return sslTime;
    }

    public String getUrl() {
        return url;
    }

    public void setApplicationData(String applicationData) {
        this.applicationData = applicationData;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    /**
     * Setting a transient timestamp has no effect on serialized output until a caller also sets
     * the matching duration.
     */
    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public void setCallStart(long callStart) {
        this.callStart = callStart;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Shares the "em" key name with ApmSocketEvent. The track type tells the two apart.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFactIp(String factIp) {
        this.factIp = factIp;
    }

    public void setFirstPackageStart(long firstPackageStart) {
        this.firstPackageStart = firstPackageStart;
    }

    public void setFirstPacketTime(int firstPacketTime) {
        this.firstPacketTime = firstPacketTime;
    }

    public void setHttpDns(int httpDns) {
        this.httpDns = httpDns;
    }

    public void setHttpLibType(String httpLibType) {
        this.httpLibType = httpLibType;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setHttpStatusCodeType(int httpStatusCodeType) {
        this.httpStatusCodeType = httpStatusCodeType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalQueueTime(int localQueueTime) {
        this.localQueueTime = localQueueTime;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRemainPackageTime(int remainPackageTime) {
        this.remainPackageTime = remainPackageTime;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public void setSslEnd(long sslEnd) {
        this.sslEnd = sslEnd;
    }

    public void setSslStart(long sslStart) {
        this.sslStart = sslStart;
    }

    public void setSslTime(int sslTime) {
        this.sslTime = sslTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Includes the transient call, DNS and SSL moments alongside the serialized fields, so logs
     * show values that never reach the JSON. Inherited header fields are left out.
     */
    @Override
    public String toString() {
        return "ApmNetworkEvent{" +
                "callStart=" + callStart +
                ", callEnd=" + callEnd +
                ", dnsStart=" + dnsStart +
                ", dnsEnd=" + dnsEnd +
                ", sslStart=" + sslStart +
                ", sslEnd=" + sslEnd +
                ", ip='" + ip + '\'' +
                ", method='" + method + '\'' +
                ", protocol='" + protocol + '\'' +
                ", localQueueTime=" + localQueueTime +
                ", searchTag=" + searchTag +
                ", bytesSent=" + bytesSent +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", bytesReceived=" + bytesReceived +
                ", dnsTime=" + dnsTime +
                ", remainPackageTime=" + remainPackageTime +
                ", firstPacketTime=" + firstPacketTime +
                ", sslTime=" + sslTime +
                ", applicationData='" + applicationData + '\'' +
                ", httpLibType='" + httpLibType + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", httpDns=" + httpDns +
                ", httpStatusCodeType=" + httpStatusCodeType +
                ", factIp='" + factIp + '\'' +
                '}';
    }
}
