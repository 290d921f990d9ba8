package com.cyvozo.children.parents.aidl.api.bean;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmgDetail;

import java.io.Serializable;
import java.util.List;

/**
 * One courseware document of a lesson: coursewareType 1 is a slide deck (pptUrls), otherwise an
 * interactive game described by zmgDetail.
 */
public class CourseDocBean implements Serializable {

    private long coursewareId;
    private String coursewareName;
    private int coursewareType;
    private List<String> pptUrls;
    private ZmgDetail zmgDetail;

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public List<String> getPptUrls() {
        return pptUrls;
    }

    public void setPptUrls(List<String> pptUrls) {
        this.pptUrls = pptUrls;
    }

    public ZmgDetail getZmgDetail() {
        return zmgDetail;
    }

    public void setZmgDetail(ZmgDetail zmgDetail) {
        this.zmgDetail = zmgDetail;
    }
}
