package com.cyvozo.children.parents.aidl.api.bean;

/** The button at the right of a trial-lesson step: how it looks, what a click does, its text. */
public class RightButton {
    private RightButtonShowType showType;
    private RightButtonClickStatus clickStatus;
    private String text;

    public RightButton() {
    }

    public RightButton(RightButtonShowType showType, RightButtonClickStatus clickStatus) {
        this.showType = showType;
        this.clickStatus = clickStatus;
    }

    public RightButton(RightButtonShowType showType, RightButtonClickStatus clickStatus, String text) {
        this.showType = showType;
        this.clickStatus = clickStatus;
        this.text = text;
    }

    public RightButtonShowType getShowType() {
        return showType;
    }

    public void setShowType(RightButtonShowType showType) {
        this.showType = showType;
    }

    public RightButtonClickStatus getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(RightButtonClickStatus clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
