/*
 * Holds the current whiteboard tool selection in six independent enum fields: tool type, subtype,
 * stroke size, text size, eraser size and color. Each field has its own getter and setter, and
 * setting one never touches the others. Every field starts as null and goes back to null after
 * clear(), so any reader must handle null for a choice that was never made.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class WhiteBoardToolBean {
    /**
     * Constant order sets each constant's ordinal(), so reordering the constants changes any value
     * derived from ordinal().
     */
    public enum Tpye {
        PEN, LINE, CIRCLE, RECT, TRIANGLE, TEXT, ERASER ,RECT_ERASER, NO_ACTION
    }

    public enum SubTpye {
        LINE, ARROW, CIRCLE_EMPTY, CIRCLE_SINCERE, RECT_EMPTY, RECT_SINCERE, RIGHT_TRIANGLE, ISOSCELES_TRIANGLE
    }

    public enum Size {
        SMALL, MIDDLE, BIG
    }

    public enum TextSize {
        SMALL, MIDDLE, BIG
    }

    public enum EraserSize {
        SMALL, MIDDLE, BIG
    }

    public enum Color {
        RED,ORANGE, BLUE, GREEN,BLACK,WHITE
    }
    private Tpye tpye;
    private SubTpye subTpye;
    private Size size;
    private TextSize textSize;
    private EraserSize eraserSize;
    private Color color;
    /**
     * Nulls all six fields, including the tool type, so every getter returns null until its setter
     * is called again.
     */
    public void clear(){
        this.tpye = null;
        this.subTpye = null;
        this.size = null;
        this.textSize = null;
        this.eraserSize = null;
        this.color = null;
    }
    public Color getColor() {
        return color;
    }
    public EraserSize getEraserSize() {
        return eraserSize;
    }
    public Size getSize() {
        return size;
    }
    public SubTpye getSubTpye() {
        return subTpye;
    }
    public TextSize getTextSize() {
        return textSize;
    }
    public Tpye getTpye() {
        return tpye;
    }
    public void setColor(Color color) {
        this.color = color;
    }
    public void setEraserSize(EraserSize eraserSize) {
        this.eraserSize = eraserSize;
    }
    public void setSize(Size size) {
        this.size = size;
    }
    public void setSubTpye(SubTpye subTpye) {
        this.subTpye = subTpye;
    }
    public void setTextSize(TextSize textSize) {
        this.textSize = textSize;
    }
    public void setTpye(Tpye tpye) {
        this.tpye = tpye;
    }
}
