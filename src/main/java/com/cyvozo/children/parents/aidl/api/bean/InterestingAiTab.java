package com.cyvozo.children.parents.aidl.api.bean;

/** One game tab of the AI-course home; code is the game module it opens. */
public class InterestingAiTab {
    private String code;
    private String title;
    private String image;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
