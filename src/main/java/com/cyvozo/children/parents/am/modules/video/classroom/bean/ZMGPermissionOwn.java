package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the student is given (or loses) control of the interactive courseware. */
public class ZMGPermissionOwn {
    private boolean hasPermission;

    public ZMGPermissionOwn(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
