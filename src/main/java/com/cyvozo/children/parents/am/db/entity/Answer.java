package com.cyvozo.children.parents.am.db.entity;

/**
 * 答案: one answer of a chapter's question; right marks the correct one and isDefault the one
 * played when the child gives none.
 */
public class Answer extends BaseRecord {

    private String answerId;
    private boolean right;
    private boolean isDefault;

    @Override
    public PlayType playType() {
        return PlayType.a;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public boolean getRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
