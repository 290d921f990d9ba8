package com.cyvozo.media.base;

/**
 * A remote user's view went away.
 */
public class ViewRemoveEvent {
    private final String uid;
    private final ZMSurfaceView sf;

    public ViewRemoveEvent(String uid, ZMSurfaceView sf) {
        this.uid = uid;
        this.sf = sf;
    }

    public String getUid() {
        return uid;
    }

    public ZMSurfaceView getSf() {
        return sf;
    }
}
