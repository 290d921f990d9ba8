package com.cyvozo.children.parents.aidl.api.bean;

/** One line of the vertical marquee: an icon address and a text. */
public class MarqueeItem {
    private String imgRes;
    private String title;

    public MarqueeItem() {
    }

    public MarqueeItem(String imgRes, String title) {
        this.imgRes = imgRes;
        this.title = title;
    }

    public String getImgRes() {
        return imgRes;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
