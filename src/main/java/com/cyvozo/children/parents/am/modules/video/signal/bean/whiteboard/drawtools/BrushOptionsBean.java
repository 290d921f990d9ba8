package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of a brush stroke: width and colour. */
public class BrushOptionsBean {
    private int brushRadius;
    private String brushColor;

    public BrushOptionsBean() {
    }

    public int getBrushRadius() {
        return brushRadius;
    }

    public void setBrushRadius(int brushRadius) {
        this.brushRadius = brushRadius;
    }

    public String getBrushColor() {
        return brushColor;
    }

    public void setBrushColor(String brushColor) {
        this.brushColor = brushColor;
    }
}
