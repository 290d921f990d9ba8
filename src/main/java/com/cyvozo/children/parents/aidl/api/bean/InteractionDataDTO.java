package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class InteractionDataDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private int occurRelativeTime;
    private String eventLabel;

    public int getOccurRelativeTime() {
        return occurRelativeTime;
    }

    public void setOccurRelativeTime(int occurRelativeTime) {
        this.occurRelativeTime = occurRelativeTime;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }
}
