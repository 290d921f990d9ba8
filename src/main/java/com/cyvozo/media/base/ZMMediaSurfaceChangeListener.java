package com.cyvozo.media.base;

public interface ZMMediaSurfaceChangeListener {
    void onUserJoin(String uid, ZMSurfaceView view);

    void onUserLeave(String uid, ZMSurfaceView view);
}
