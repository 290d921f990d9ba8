package com.cyvozo.children.parents.aidl.api.bean;

public class ShareInfo {
    private String url;
    private String title;
    private String description;

    public ShareInfo() {
    }

    public ShareInfo(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
