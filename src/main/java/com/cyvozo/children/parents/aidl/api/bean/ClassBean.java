/*
 * Holds one class entry: an id, notice, package type, recent lesson time, schedule, teacher
 * details, title and type, plus two boolean flags, isChecked and selected, that start false and
 * are not tied to any other field. Only getNotice and getTeacherAvatar fall back to an empty
 * string; every other string getter returns null when unset. The nested MembersBean separately
 * holds an avatar and a student name.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {
    private int classId;
    private String notice;
    private int pkgType;
    private String recentLesTime;
    private String schedule;
    private String teacherAvatar;
    private String teacherGender;
    private String title;
    /**
     * classId, pkgType and type default to 0 when unset, which reads the same as a stored 0.
     */
    private int type;

    /**
     * isChecked and selected are separate flags with separate setters; setting one leaves the
     * other as it was.
     */
    private boolean isChecked = false;
    private boolean selected = false;

    public int getClassId() {
        return classId;
    }

    public String getNotice() {
        return notice == null ? "" : notice;
    }

    public int getPkgType() {
        return pkgType;
    }

    /**
     * recentLesTime and schedule are kept as raw strings; nothing here parses or checks their
     * format.
     */
    public String getRecentLesTime() {
        return recentLesTime;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getTeacherAvatar() {
        return teacherAvatar == null ? "" : teacherAvatar;
    }

    public String getTeacherGender() {
        return teacherGender;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The field is isChecked while the parameter is checked, so the bare name here already refers
     * to the field without a this. prefix.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setRecentLesTime(String recentLesTime) {
        this.recentLesTime = recentLesTime;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setTeacherGender(String teacherGender) {
        this.teacherGender = teacherGender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both getters return null when unset, unlike getNotice and getTeacherAvatar in the outer
     * class.
     */
    public static class MembersBean implements Serializable {
        private String avatar;
        private String studentName;

        public String getAvatar() {
            return avatar;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
