package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Remaining lessons of one course type, per course.
 */
public class CourseTypeInfoListBean {

    private String courseType;
    private List<RemainCourseInfoListBean> remainCourseInfoList;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public List<RemainCourseInfoListBean> getRemainCourseInfoList() {
        return remainCourseInfoList;
    }

    public void setRemainCourseInfoList(List<RemainCourseInfoListBean> remainCourseInfoList) {
        this.remainCourseInfoList = remainCourseInfoList;
    }

    public static class RemainCourseInfoListBean {

        private String courseName;
        private String totalRemainClass;
        private String totalRemainHour;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTotalRemainClass() {
            return totalRemainClass;
        }

        public void setTotalRemainClass(String totalRemainClass) {
            this.totalRemainClass = totalRemainClass;
        }

        public String getTotalRemainHour() {
            return totalRemainHour;
        }

        public void setTotalRemainHour(String totalRemainHour) {
            this.totalRemainHour = totalRemainHour;
        }
    }
}
