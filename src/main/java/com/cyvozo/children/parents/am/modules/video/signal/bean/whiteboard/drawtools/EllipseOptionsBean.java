package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of an ellipse: the two radii, the colour and whether filled. */
public class EllipseOptionsBean {
    private int first;
    private int second;
    private String three;
    private int third;

    public EllipseOptionsBean() {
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

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
