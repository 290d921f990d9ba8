package com.cyvozo.children.parents.am.api.body;

import b.h.g.z.c_2;

import java.io.Serializable;

public class EvaluateStatusBody implements Serializable {
    @c_2(value = "courseType")
    private int courseType;
    /**
     * The field lessonType is annotated "type".
     */
    @c_2(value = "type")
    private int lessonType;
    /**
     * lessonId is an int here, while other bodies hold lesson ids as long or String.
     */
    @c_2(value = "lessonId")
    private int lessonId;
    @c_2(value = "enterTime")
    private long enterTime;

    /**
     * There are no getters or setters, so the values are fixed once the object is built.
     */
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
