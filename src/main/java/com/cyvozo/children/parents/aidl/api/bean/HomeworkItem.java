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
}
