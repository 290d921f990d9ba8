package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted when the playback's progress is to stop or go on. */
public class StopProBean {
    public boolean isstoppro;

    public StopProBean() {
    }

    public boolean isstoppro() {
        return isstoppro;
    }

    public void setIsstoppro(boolean isstoppro) {
        this.isstoppro = isstoppro;
    }
}
