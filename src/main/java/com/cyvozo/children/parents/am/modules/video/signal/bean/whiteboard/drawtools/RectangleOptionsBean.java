package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of a rectangle: width, height, colour and whether filled. */
public class RectangleOptionsBean {
    private int first;
    private int second;
    private String color;
    private int third;

    public RectangleOptionsBean() {
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
