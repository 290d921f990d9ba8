package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Remaining course hours of one business line, by course type.
 */
public class CourseOtherBean {

    private String buName;
    private List<CourseTypeInfoListBean> courseTypeInfoList;

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public List<CourseTypeInfoListBean> getCourseTypeInfoList() {
        return courseTypeInfoList;
    }

    public void setCourseTypeInfoList(List<CourseTypeInfoListBean> courseTypeInfoList) {
        this.courseTypeInfoList = courseTypeInfoList;
    }
}
