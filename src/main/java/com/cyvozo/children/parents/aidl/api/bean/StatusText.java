package com.cyvozo.children.parents.aidl.api.bean;

public class StatusText {
    private StatusType type;
    private String color;
    private String text;

    public StatusText() {
    }

    public StatusText(StatusType type) {
        this.type = type;
    }

    public StatusText(StatusType type, String color) {
        this.type = type;
        this.color = color;
    }

    public StatusText(StatusType type, String color, String text) {
        this.type = type;
        this.color = color;
        this.text = text;
    }

    public StatusType getType() {
        return type;
    }

    public void setType(StatusType type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
