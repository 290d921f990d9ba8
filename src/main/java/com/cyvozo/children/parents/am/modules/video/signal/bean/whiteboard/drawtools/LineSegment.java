package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of a line: width, colour and type. */
public class LineSegment {
    private int id;
    private String color;
    private int type;

    public LineSegment() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
