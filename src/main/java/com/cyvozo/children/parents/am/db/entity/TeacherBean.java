package com.cyvozo.children.parents.am.db.entity;

/**
 * The teacher of a downloaded lesson; LessonInfoBeanDao stores it as JSON text through
 * TeacherConverter.
 */
public class TeacherBean {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
