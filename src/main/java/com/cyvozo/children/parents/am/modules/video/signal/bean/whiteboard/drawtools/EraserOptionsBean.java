package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of the eraser: its radius. */
public class EraserOptionsBean {
    private double eraserRadius;

    public EraserOptionsBean() {
    }

    public double getEraserRadius() {
        return eraserRadius;
    }

    public void setEraserRadius(double eraserRadius) {
        this.eraserRadius = eraserRadius;
    }
}
