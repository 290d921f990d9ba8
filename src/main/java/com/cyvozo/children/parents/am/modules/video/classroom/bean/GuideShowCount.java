package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** How often the classroom guide was shown for a lesson. */
public class GuideShowCount {
    private String lessonUid;
    private int count;

    public GuideShowCount(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
