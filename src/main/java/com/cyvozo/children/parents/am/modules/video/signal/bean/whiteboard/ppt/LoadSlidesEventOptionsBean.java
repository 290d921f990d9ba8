package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

/** A courseware loaded: its uid, the page shown, its ratio and kind. */
public class LoadSlidesEventOptionsBean {
    private String slideUid;
    private int showIndex;
    private double ratio;
    private String bu;
    private int coursewareType;

    public LoadSlidesEventOptionsBean() {
    }

    public String getSlideUid() {
        return slideUid;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }
}
