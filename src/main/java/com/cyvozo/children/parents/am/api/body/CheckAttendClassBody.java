/*
 * Request body describing a lesson and the device asking to join it: app name and version, brand,
 * model, a tablet flag, platform, RAM and a separate version string. One constructor sets all
 * eleven fields, and with no no-argument constructor every value must be supplied at once. Gson
 * writes annotated fields under their keys and writes lessonType, which has no annotation, under
 * its field name.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckAttendClassBody implements Serializable {
    /**
     * A fixed serialization id, so Java deserialization matches instances written under the same
     * id.
     */
    private static final long serialVersionUID = 2934470107612055344L;
    @SerializedName(value = "lessonUid")
    private String lessonUid;
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "appName")
    private String appName;
    @SerializedName(value = "appVersion")
    private String appVersion;
    @SerializedName(value = "brandName")
    private String brandName;
    @SerializedName(value = "modelName")
    private String modelName;
    /**
     * Sent as "isPad", while the accessors follow the JavaBeans boolean style: isPad() to read and
     * setPad to write.
     */
    @SerializedName(value = "isPad")
    private boolean isPad;
    @SerializedName(value = "platform")
    private String platform;
    /**
     * The field ramMemory is sent as "ram". The unit is not fixed here and depends on whoever
     * builds the body.
     */
    @SerializedName(value = "ram")
    private long ramMemory;
    /**
     * The key "version" is independent of "appVersion", and each is passed in separately.
     */
    @SerializedName(value = "version")
    private String version;
    /**
     * Has no annotation, so it is sent as "lessonType", as a second int beside "type".
     */
    private int lessonType;

    /**
     * Eleven positional arguments, eight of them Strings and two of them ints, so swapping two
     * Strings or the type and lessonType ints compiles without error. Check each call against this
     * order.
     */
    public CheckAttendClassBody(String lessonUid, int type, String appName, String appVersion, String brandName, String modelName, boolean isPad, String platform, long ramMemory, String version, int lessonType) {
        this.lessonUid = lessonUid;
        this.type = type;
        this.appName = appName;
        this.appVersion = appVersion;
        this.brandName = brandName;
        this.modelName = modelName;
        this.isPad = isPad;
        this.platform = platform;
        this.ramMemory = ramMemory;
        this.version = version;
        this.lessonType = lessonType;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid == null ? "" : lessonUid;
    }

    public String getModelName() {
        return modelName == null ? "" : modelName;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public long getRamMemory() {
        return ramMemory;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public boolean isPad() {
        return isPad;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPad(boolean pad) {
        isPad = pad;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRamMemory(long ramMemory) {
        this.ramMemory = ramMemory;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists all eleven fields.
     */
    @Override
    public String toString() {
        return "CheckAttendClassBody{" +
                "lessonUid='" + lessonUid + '\'' +
                ", type=" + type +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", brandName='" + brandName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", isPad=" + isPad +
                ", platform='" + platform + '\'' +
                ", ramMemory=" + ramMemory +
                ", version='" + version + '\'' +
                ", lessonType=" + lessonType +
                '}';
    }
}
