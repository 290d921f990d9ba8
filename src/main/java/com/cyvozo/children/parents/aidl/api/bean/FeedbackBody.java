package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/** A problem report sent from the feedback page. */
public class FeedbackBody {
    private String content;
    private String mobile;
    private List<String> images;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
