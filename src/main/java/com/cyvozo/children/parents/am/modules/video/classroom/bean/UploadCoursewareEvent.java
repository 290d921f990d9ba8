package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when courseware screenshots are to be uploaded. */
public class UploadCoursewareEvent {
    private boolean upload;

    public UploadCoursewareEvent() {
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
