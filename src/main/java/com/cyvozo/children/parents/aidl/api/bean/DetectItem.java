package com.cyvozo.children.parents.aidl.api.bean;

/** Event asking the device check for the state of one item ("camera", "speaker", "record", "courseware"). */
public class DetectItem {
    private String item;

    public DetectItem() {
    }

    public DetectItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
