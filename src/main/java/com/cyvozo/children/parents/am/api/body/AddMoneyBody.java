/*
 * Holds the fields of a JSON request body that Gson builds from the annotated fields, with JSON
 * keys that differ from the Java names in several places. The constructors fill growing subsets of
 * the fields and leave the rest null or 0. The getters turn null strings into empty ones.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddMoneyBody implements Serializable {
    /**
     * Sent under the key "feature", while the key "type" belongs to classType below, so editing
     * either annotation changes what the server receives for both meanings.
     */
    @SerializedName(value = "feature")
    private String type;
    @SerializedName(value = "costTime")
    private long costTime;
    @SerializedName(value = "lessonId")
    private String lessonId;

    @SerializedName(value = "type")
    private String classType;
    @SerializedName(value = "courseType")
    private String lessonType;

    /**
     * The no-argument form leaves every string null and costTime at 0, so setters must fill
     * whatever the request needs.
     */
    public AddMoneyBody() {
    }

    public AddMoneyBody(String type) {
        this.type = type;
    }

    public AddMoneyBody(String type, long costTime, String lessonId) {
        this.type = type;
        this.costTime = costTime;
        this.lessonId = lessonId;
    }

    public AddMoneyBody(String type, long costTime, String lessonId, String classType, String lessonType) {
        this.type = type;
        this.costTime = costTime;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.classType = classType;
    }

    /**
     * Returns "" for null, but Gson reads the field itself, so this fallback reaches only code
     * that calls the getter.
     */
    public String getClassType() {
        return classType == null ? "" : classType;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getLessonId() {
        return lessonId == null ? "" : lessonId;
    }

    public String getLessonType() {
        return lessonType == null ? "" : lessonType;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only type, costTime and lessonId.
     */
    @Override
    public String toString() {
        return "AddMoneyBody{" +
                "type='" + type + '\'' +
                ", costTime=" + costTime +
                ", lessonId='" + lessonId + '\'' +
                '}';
    }
}
