/*
 * Request body of a course type, a lesson type, a lesson id and an entry time, fixed by the
 * constructor. It has no getters or setters, so once built its fields are reached only through
 * Gson's reflection or toString.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluateStatusBody implements Serializable {
    @SerializedName(value = "courseType")
    private int courseType;
    /**
     * The Java field lessonType goes out under the key "type", while courseType keeps its own
     * name.
     */
    @SerializedName(value = "type")
    private int lessonType;
    /**
     * An int here, so a lesson id above Integer.MAX_VALUE cannot be held.
     */
    @SerializedName(value = "lessonId")
    private int lessonId;
    @SerializedName(value = "enterTime")
    private long enterTime;

    public EvaluateStatusBody(int courseType, int lessonType, int lessonId, long enterTime) {
        this.courseType = courseType;
        this.lessonType = lessonType;
        this.lessonId = lessonId;
        this.enterTime = enterTime;
    }

    @Override
    public String toString() {
        return "EvaluateStatusBody{" +
                "courseType=" + courseType +
                ", lessonType=" + lessonType +
                ", lessonId=" + lessonId +
                ", enterTime=" + enterTime +
                '}';
    }
}
