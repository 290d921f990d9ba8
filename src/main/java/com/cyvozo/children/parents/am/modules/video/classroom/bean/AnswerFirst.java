package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** A "answer first" round: its start, its result (who was first) or its end. */
public class AnswerFirst {
    private boolean hasResult; // false, not null, when the teacher's payload leaves it out
    private boolean end;
    private String userId;
    private String name;
    private String uuid;

    public AnswerFirst(Boolean hasResult, Boolean end) {
        this.hasResult = hasResult;
        this.end = end;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
