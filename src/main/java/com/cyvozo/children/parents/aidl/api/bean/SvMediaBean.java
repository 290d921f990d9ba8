package com.cyvozo.children.parents.aidl.api.bean;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import java.io.Serializable;
import java.util.List;

public class SvMediaBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String childName;
    private String childMobile;
    private String parentMobile;
    private String lessonUid;
    private int classType;
    private int lessonType;
    private List<ClassStudent> students;
    private String teacherName;

    public SvMediaBean() {
    }

    public SvMediaBean(String childName, String childMobile, String parentMobile, String lessonUid, int classType, int lessonType, List<ClassStudent> students, String teacherName) {
        this.childName = childName;
        this.childMobile = childMobile;
        this.parentMobile = parentMobile;
        this.lessonUid = lessonUid;
        this.classType = classType;
        this.lessonType = lessonType;
        this.students = students;
        this.teacherName = teacherName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildMobile() {
        return childMobile;
    }

    public void setChildMobile(String childMobile) {
        this.childMobile = childMobile;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
