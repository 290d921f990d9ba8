package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

/** A courseware page scrolled. */
public class ScrollSlideOptionsBean {
    private String scrollDistances;
    private int rotate;

    public ScrollSlideOptionsBean() {
    }

    public String getScrollDistances() {
        return scrollDistances;
    }

    public void setScrollDistances(String scrollDistances) {
        this.scrollDistances = scrollDistances;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
