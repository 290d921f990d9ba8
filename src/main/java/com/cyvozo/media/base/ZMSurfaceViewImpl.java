/*
 * Holds a SurfaceView together with the uid and role of the user it shows, as the ZMSurfaceView
 * implementation. The no-argument constructor leaves every field null for the setters to fill.
 */
package com.cyvozo.media.base;

import android.view.SurfaceView;

public class ZMSurfaceViewImpl implements ZMSurfaceView {
    private SurfaceView surfaceView;
    private String uid;
    private String role;

    public ZMSurfaceViewImpl() {
    }

    public ZMSurfaceViewImpl(SurfaceView surfaceView, String uid) {
        this.surfaceView = surfaceView;
        this.uid = uid;
        // The two-argument form uses an empty role instead of null.
        this.role = "";
    }

    public ZMSurfaceViewImpl(SurfaceView surfaceView, String uid, String role) {
        this.surfaceView = surfaceView;
        this.uid = uid;
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public String getUid() {
        return uid;
    }


    public void setRole(String role) {
        this.role = role;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Reads surfaceView.hashCode(), so surfaceView must be set before this is logged.
        return "(uid=" + uid + ":sf=" + surfaceView.hashCode() + ")";
    }

}
