/*
 * Describes the device and app with track type 13. It adds OS, screen, manufacturer, carrier, mic
 * and camera status, bundle and app name, SDK version, channel, memory size and launch time to the
 * common header. Every added field starts at null or 0 and is filled only through its setter. Gson
 * writes the added fields under their short keys next to the inherited header keys.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Adds no behaviour beyond storage.
 */
public class ApmDeviceInfoEvent extends ApmCommonInfo {
    /**
     * 设备操作系统
     */
    @SerializedName("os")
    private String os;
    /**
     * 系统版本
     */
    @SerializedName("osv")
    private String osVersion;
    /**
     * 系统语言
     */
    @SerializedName("osl")
    private String osLanguage;
    /**
     * 屏幕宽度
     */
    @SerializedName("sw")
    private int screenWidth;
    /**
     * 屏幕高度
     */
    @SerializedName("sh")
    private int screenHeight;
    /**
     * 设备厂商
     */
    @SerializedName("dmf")
    private String deviceManufacturer;
    /**
     * 网络运营商
     */
    @SerializedName("cr")
    private String carrier;
    /**
     * 麦克风状态
     */
    @SerializedName("mis")
    private String micStatus;
    /**
     * 应用 bundle id
     */
    @SerializedName("bid")
    private String bundleID;
    /**
     * App 名字
     */
    @SerializedName("an")
    private String appName;
    /**
     * sdk 版本
     */
    @SerializedName("sv")
    private String sdkVersion;
    /**
     * 渠道 ID
     */
    @SerializedName("ci")
    private String channelId;
    /**
     * 摄像头状态
     */
    @SerializedName("cam")
    private String cameraStatus;
    /**
     * 内存大小
     */
    @SerializedName("ms")
    private int memorySize;
    /**
     * 启动耗时
     */
    @SerializedName("lt")
    private int launchTime;

    /**
     * Passes 13 so that the header snapshot, counter and timestamp are taken here. Device fields
     * should be set after construction.
     */
    public ApmDeviceInfoEvent() {
        super(13);
    }

    public String getAppName() {
        return appName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    /**
     * Stored as an int, and its unit is not fixed by this class.
     */
    public int getLaunchTime() {
        return launchTime;
    }

    /**
     * An int with no unit or range check. A caller must choose a unit that fits in an int.
     */
    public int getMemorySize() {
        return memorySize;
    }

    public String getMicStatus() {
        return micStatus;
    }

    public String getOs() {
        return os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * The width and height are stored independently, with no orientation handling.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Assigns without validation, so null and empty strings are accepted and sent as they are.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setLaunchTime(int launchTime) {
        this.launchTime = launchTime;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public void setMicStatus(String micStatus) {
        this.micStatus = micStatus;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Prints only the fields declared here. Inherited header values such as appId, counter and
     * timestamp do not appear.
     */
    @Override
    public String toString() {
        return "ApmDeviceInfoEvent{" +
                "os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", carrier='" + carrier + '\'' +
                ", micStatus='" + micStatus + '\'' +
                ", bundleID='" + bundleID + '\'' +
                ", appName='" + appName + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", cameraStatus='" + cameraStatus + '\'' +
                ", memorySize=" + memorySize +
                ", launchTime=" + launchTime +
                '}';
    }
}
