package com.cyvozo.children.parents.aidl.api.bean;

/** Event with the state of one device-check item; volume for the microphone, pingTime for the network. */
public class DetectItemStatus {
    private String item;
    private boolean statusOk;
    private int volume;
    private long pingTime;

    public DetectItemStatus() {
    }

    public DetectItemStatus(String item, boolean statusOk) {
        this.item = item;
        this.statusOk = statusOk;
    }

    public DetectItemStatus(String item, boolean statusOk, int volume) {
        this.item = item;
        this.statusOk = statusOk;
        this.volume = volume;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean getStatusOk() {
        return statusOk;
    }

    public boolean isStatusOk() {
        return statusOk;
    }

    public void setStatusOk(boolean statusOk) {
        this.statusOk = statusOk;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }
}
