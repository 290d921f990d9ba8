package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher ends the lesson (endTime as the signal gives it). */
public class LessonEndEvent {
    private String endTime;

    public LessonEndEvent(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
