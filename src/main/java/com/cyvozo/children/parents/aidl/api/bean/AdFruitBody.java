package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Asks for the energy fruit of a finished self-test lesson.
 */
public class AdFruitBody {

    private String lessonId;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
