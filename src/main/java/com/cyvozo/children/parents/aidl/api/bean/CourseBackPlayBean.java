package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback of a finished lesson: media files (fileType 2 = video only), whiteboard event files and the
 * courseware documents used in the lesson.
 */
public class CourseBackPlayBean implements Serializable {

    private long lessonId;
    private String lessonUid;
    private int lessonType;
    private int lessonMode;
    private int fileType;
    private ArrayList<String> fileUrl;
    private List<String> wbUrls;
    private List<CourseDocBean> courseDoc;

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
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

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public ArrayList<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public List<String> getWbUrls() {
        return wbUrls;
    }

    public void setWbUrls(List<String> wbUrls) {
        this.wbUrls = wbUrls;
    }

    public List<CourseDocBean> getCourseDoc() {
        return courseDoc;
    }

    public void setCourseDoc(List<CourseDocBean> courseDoc) {
        this.courseDoc = courseDoc;
    }
}
