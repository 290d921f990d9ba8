package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

/**
 * What the playback screen is opened with: the playback data and the lesson's start time, subject and
 * teacher for its title bar.
 */
public class CourseBackInfo implements Serializable {

    private CourseBackPlayBean courseBackPlayBean;
    private String startTime;
    private String subject;
    private String teacherName;

    public CourseBackPlayBean getCourseBackPlayBean() {
        return courseBackPlayBean;
    }

    public void setCourseBackPlayBean(CourseBackPlayBean courseBackPlayBean) {
        this.courseBackPlayBean = courseBackPlayBean;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
