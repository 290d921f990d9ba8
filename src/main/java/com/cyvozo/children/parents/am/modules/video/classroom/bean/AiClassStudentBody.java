package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Request body of getAiClassroomStudents: the AI lesson's uid under the key "uid". */
public class AiClassStudentBody {
    private String uid;

    public AiClassStudentBody(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
