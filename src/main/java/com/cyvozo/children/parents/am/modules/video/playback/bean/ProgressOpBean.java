package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted to move the playback's progress. */
public class ProgressOpBean {
    public boolean moveback;

    public ProgressOpBean() {
    }

    public boolean getMoveback() {
        return moveback;
    }

    public void setMoveback(boolean moveback) {
        this.moveback = moveback;
    }
}
