package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the courseware's type is known. */
public class CoursewareTypeBean {
    private int coursewareType;

    public CoursewareTypeBean(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }
}
