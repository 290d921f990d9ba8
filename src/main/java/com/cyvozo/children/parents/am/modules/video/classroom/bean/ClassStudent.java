package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

/**
 * One member of a lesson's classroom as the members endpoints return it: type 0 is the teacher,
 * anything else a student. uid is the member's media (audio/video) uid.
 */
public class ClassStudent implements Serializable {
    private String userId;
    private String uid;
    private int type;
    private String name;
    private String mobile;
    private String avatar;
    private int partnerId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }
}
