package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The student the teacher chooses. */
public class ChoosePeople {
    private String userId;

    public ChoosePeople() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
