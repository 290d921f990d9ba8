/*
 * Adds operating-system, device, screen and network fields to the common header. The constructor
 * fills none of them, so the caller must set each one before serialization or it goes out as null
 * or 0.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class LaunchEvent extends BaseCommonEvent {
    @SerializedName("os")
    private String os;
    @SerializedName("osv")
    private String osVersion;
    @SerializedName("osl")
    private String osLanguage;

    @SerializedName("dmf")
    private String deviceManufacturer;
    /**
     * Key dm is set only by the caller and is separate from the inherited mdl field, which the
     * base constructor fills from Build.MODEL, so the two values can differ.
     */
    @SerializedName("dm")
    private String deviceModel;

    /**
     * Height and width are plain ints with no unit or orientation enforced here; toString prints
     * width before height.
     */
    @SerializedName("sh")
    private int screenHeight;
    @SerializedName("sw")
    private int screenWidth;

    /**
     * SessionEvent also uses key nt; Gson only rejects duplicates within one class hierarchy, and
     * the two classes are siblings, so both can use it.
     */
    @SerializedName("nt")
    private String networkType;

    public LaunchEvent(int trackType) {
        super(trackType);
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getNetworkType() {
        return networkType;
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

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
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

    @Override
    public String toString() {
        return "LaunchEvent{" +
                "os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
