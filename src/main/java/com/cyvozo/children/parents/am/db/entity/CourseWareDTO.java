package com.cyvozo.children.parents.am.db.entity;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;

/** The courseware of a recorded AI lesson. */
public class CourseWareDTO {
    private String coursewareId;
    private String coursewareName;
    private String ossUrl;
    private ManiFest manifestContent;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public ManiFest getManifestContent() {
        return manifestContent;
    }

    public void setManifestContent(ManiFest manifestContent) {
        this.manifestContent = manifestContent;
    }
}
