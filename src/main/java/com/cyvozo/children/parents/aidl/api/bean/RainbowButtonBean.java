package com.cyvozo.children.parents.aidl.api.bean;

public class RainbowButtonBean {
    private int buttonIcon;
    private String buttonTitle;

    public RainbowButtonBean() {
    }

    public RainbowButtonBean(int buttonIcon, String buttonTitle) {
        this.buttonIcon = buttonIcon;
        this.buttonTitle = buttonTitle;
    }

    public int getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }
}
