package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** A random pick round: its start (false, false), its result with the student picked, or its end. */
public class SelectRandomBean {
    private Boolean hasResult;
    private Boolean end;
    private String userId;

    public SelectRandomBean(Boolean hasResult, Boolean end) {
        this.hasResult = hasResult;
        this.end = end;
    }

    public SelectRandomBean(Boolean hasResult, Boolean end, String userId) {
        this.hasResult = hasResult;
        this.end = end;
        this.userId = userId;
    }

    public Boolean getHasResult() {
        return hasResult;
    }

    public void setHasResult(Boolean hasResult) {
        this.hasResult = hasResult;
    }

    public Boolean getEnd() {
        return end;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
