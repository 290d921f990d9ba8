package com.cyvozo.children.parents.aidl.api.bean;

public class HomeButtonBean {
    private int buttonIcon;
    private String buttonTitle;
    private String skinIcon;

    public HomeButtonBean() {
    }

    public HomeButtonBean(int buttonIcon, String buttonTitle, String skinIcon) {
        this.buttonIcon = buttonIcon;
        this.buttonTitle = buttonTitle;
        this.skinIcon = skinIcon;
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

    public String getSkinIcon() {
        return skinIcon;
    }

    public void setSkinIcon(String skinIcon) {
        this.skinIcon = skinIcon;
    }
}
