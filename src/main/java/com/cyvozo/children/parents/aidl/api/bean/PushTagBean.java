package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class PushTagBean {
    private String version;
    private List<String> tags;

    public PushTagBean() {
    }

    public PushTagBean(String version, List<String> tags) {
        this.version = version;
        this.tags = tags;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
