package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher enters the room. */
public class TeacherComingEvent {
    public TeacherComingEvent() {
    }
}
