package com.cyvozo.children.parents.aidl.api.bean;

public class GetSocketUrlAdBody {
    private String lessonUid;

    public GetSocketUrlAdBody() {
    }

    public GetSocketUrlAdBody(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
