package com.cyvozo.children.parents.aidl.api.bean;

public class PartnerRemindVoice {
    private String text;
    private String voice;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
