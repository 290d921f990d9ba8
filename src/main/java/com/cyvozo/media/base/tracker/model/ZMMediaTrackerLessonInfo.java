package com.cyvozo.media.base.tracker.model;

public class ZMMediaTrackerLessonInfo {
    private String lessonUid;

    public String getLessonUid() {
        return lessonUid;
    }

    public ZMMediaTrackerLessonInfo setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
        return this;
    }
}
