package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Content of an AI-lesson QR code: lesson and its record.
 */
public class AiLessonScanResult implements Serializable {

    private String lessonUid;
    private String recordId;

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
