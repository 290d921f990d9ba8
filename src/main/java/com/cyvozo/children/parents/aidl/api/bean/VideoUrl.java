package com.cyvozo.children.parents.aidl.api.bean;

public class VideoUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
