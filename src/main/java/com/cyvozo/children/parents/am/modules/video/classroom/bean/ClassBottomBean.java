package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** What the bottom bar of the classroom needs. */
public class ClassBottomBean implements java.io.Serializable {
    private String userName;
    private String userId;
    private String lessonId;
    private String lessonUid;
    private int lessonType;

    public ClassBottomBean(String userName, String userId, String lessonId, String lessonUid, int lessonType) {
        this.userName = userName;
        this.userId = userId;
        this.lessonId = lessonId;
        this.lessonUid = lessonUid;
        this.lessonType = lessonType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }
}
