package com.cyvozo.children.parents.am.db.entity;

/**
 * 引导: what a chapter plays after a given answer; authDuration is its length as authored.
 */
public class Guide extends BaseRecord {

    private String guideId;
    private String answerId;
    private Long authDuration;

    @Override
    public PlayType playType() {
        return PlayType.u;
    }

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public Long getAuthDuration() {
        return authDuration;
    }

    public void setAuthDuration(Long authDuration) {
        this.authDuration = authDuration;
    }
}
