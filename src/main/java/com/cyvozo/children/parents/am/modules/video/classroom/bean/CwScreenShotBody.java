package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/**
 * A courseware screenshot: the courseware sends imgData (base64); once uploaded, screenshots holds
 * the stored object name and imgData is cleared before the record is reported.
 */
public class CwScreenShotBody {
    private String imgData;
    private String screenshots;
    private String lessonId;
    private String lessonUid;
    private int lessonMode;
    private int lessonType;

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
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

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }
}
