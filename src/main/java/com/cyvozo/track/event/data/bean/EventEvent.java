/*
 * Extends the common header with an event ID, type, numeric value and parameter string; all four
 * stay null or 0 until set, because the constructor only passes the track type up.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class EventEvent extends BaseCommonEvent {
    @SerializedName("eid")
    private String eventId;

    @SerializedName("et")
    private int eventType;

    @SerializedName("ev")
    private long eventValue;

    @SerializedName("ep")
    private String eventPara;

    public EventEvent(int trackType) {
        super(trackType);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPara() {
        return eventPara;
    }

    public int getEventType() {
        return eventType;
    }

    public long getEventValue() {
        return eventValue;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(long eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * Prints only the four event fields; the inherited header fields go into the serialized JSON
     * but not into this text.
     */
    @Override
    public String toString() {
        return "EventEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", eventValue=" + eventValue +
                ", eventPara='" + eventPara + '\'' +
                '}';
    }
}
