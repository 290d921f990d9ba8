package com.cyvozo.children.parents.aidl.api.bean;

public class HomeworkItem {
    private int type;
    private String afterClassUrl;
    private int afterClassState;
    private String extensionUrl;
    private int extensionState;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAfterClassUrl() {
        return afterClassUrl;
    }

    public void setAfterClassUrl(String afterClassUrl) {
        this.afterClassUrl = afterClassUrl;
    }

    public int getAfterClassState() {
        return afterClassState;
    }

    public void setAfterClassState(int afterClassState) {
        this.afterClassState = afterClassState;
    }

    public String getExtensionUrl() {
        return extensionUrl;
    }

    public void setExtensionUrl(String extensionUrl) {
        this.extensionUrl = extensionUrl;
    }

    public int getExtensionState() {
        return extensionState;
    }

    public void setExtensionState(int extensionState) {
        this.extensionState = extensionState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** True when every exercise of the lesson is done. */
    private boolean completed;

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** The lesson has an after-class exercise (state 0 not done, any other value done). */
    public boolean hasAfterClassState() {
        return afterClassUrl != null && !afterClassUrl.isEmpty();
    }

    /** The lesson has an extension (practice book) exercise. */
    public boolean hasExtensionState() {
        return extensionUrl != null && !extensionUrl.isEmpty();
    }

    /** The after-class exercise is there and not done yet. */
    public boolean showAfterClass() {
        return hasAfterClassState() && afterClassState == 0;
    }

    /** The practice book exercise is there and not done yet. */
    public boolean showPracticeBookNotCompleted() {
        return hasExtensionState() && extensionState == 0;
    }

    /** Some exercise is there and the homework is not completed. */
    public boolean showNotCompleted() {
        return !completed && (hasAfterClassState() || hasExtensionState());
    }
}
