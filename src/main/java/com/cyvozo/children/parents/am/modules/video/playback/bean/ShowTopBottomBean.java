package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted to show or hide the playback's top and bottom bars. */
public class ShowTopBottomBean {
    public boolean ishow;

    public ShowTopBottomBean(boolean ishow) {
        this.ishow = ishow;
    }

    public boolean ishow() {
        return ishow;
    }

    public void setIshow(boolean ishow) {
        this.ishow = ishow;
    }
}
