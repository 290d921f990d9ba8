package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

/** A courseware page scrolled: the ratio scrolled, the page's uid and the original message. */
public class ScrollTopBean {
    private double scrollRatio;
    private int uid;
    private Object object;
    private String slideUid;
    private String bu;

    public float getScrollRatio() {
        return (float) scrollRatio;
    }

    public void setScrollRatio(double scrollRatio) {
        this.scrollRatio = scrollRatio;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getSlideUid() {
        return slideUid;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }
}
