package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/** Options of a triangle: width, colour, the two other corners and whether filled. */
public class TriangleOptionBean {
    private double width;
    private String color;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private int sincere;

    public TriangleOptionBean() {
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    public double getX3() {
        return x3;
    }

    public void setX3(double x3) {
        this.x3 = x3;
    }

    public double getY3() {
        return y3;
    }

    public void setY3(double y3) {
        this.y3 = y3;
    }

    public int getSincere() {
        return sincere;
    }

    public void setSincere(int sincere) {
        this.sincere = sincere;
    }
}
