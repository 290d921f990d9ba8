package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher starts the lesson (beginTime: ms since the planned start, as text). */
public class LessonStartEvent {
    private String beginTime;

    public LessonStartEvent(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}
