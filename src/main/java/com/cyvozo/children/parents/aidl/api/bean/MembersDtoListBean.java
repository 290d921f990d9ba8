package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class MembersDtoListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String avatar;
    private String studentName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
