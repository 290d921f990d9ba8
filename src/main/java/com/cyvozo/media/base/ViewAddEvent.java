package com.cyvozo.media.base;

/**
 * A remote user's view became available.
 */
public class ViewAddEvent {
    private final String uid;
    private final ZMSurfaceView sf;

    public ViewAddEvent(String uid, ZMSurfaceView sf) {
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
