package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted to move the playback's progress. */
public class ProgressOpBean {
    private String moveback;

    public ProgressOpBean() {
    }

    public String getMoveback() {
        return moveback;
    }

    public void setMoveback(String moveback) {
        this.moveback = moveback;
    }
}
