package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Request body of getClassroomMembers: the lesson whose members are asked for. */
public class ClassStudentBody {
    private String lessonUid;

    public ClassStudentBody(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }
}
