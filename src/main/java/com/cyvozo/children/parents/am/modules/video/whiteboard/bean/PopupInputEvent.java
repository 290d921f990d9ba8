package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/** Posted to open the text input of the whiteboard's text tool at a point. */
public class PopupInputEvent {
    private float x;
    private float y;
    private float textSize;

    public PopupInputEvent(float x, float y, float textSize) {
        this.x = x;
        this.y = y;
        this.textSize = textSize;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
