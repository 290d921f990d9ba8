package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted when a lesson's playback files are downloaded. */
public class ReviewDownloadFinishBean {
    private String lessonUid;

    public ReviewDownloadFinishBean(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
