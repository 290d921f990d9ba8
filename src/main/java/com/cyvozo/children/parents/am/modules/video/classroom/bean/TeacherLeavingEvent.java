package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher leaves the room. */
public class TeacherLeavingEvent {
    public TeacherLeavingEvent() {
    }
}
