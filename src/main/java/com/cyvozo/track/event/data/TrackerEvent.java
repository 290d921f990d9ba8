/*
 * Holds one tracked event as a plain mutable bean that Gson serializes under short JSON keys.
 * TrackerSource builds ContentValues from these fields and fills new instances from database rows,
 * so the fields match the table's data, time, counter and tt columns plus the row id.
 */
package com.cyvozo.track.event.data;

import com.google.gson.annotations.SerializedName;

/**
 * TrackerEvent 事件实体
 */
public class TrackerEvent {

    /**
     * A boxed Long, so it stays null until the event is read back from storage with its row id.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("data")
    private String jsonData;

    @SerializedName("time")
    private long timeStamp;

    @SerializedName("counter")
    private int counter;

    @SerializedName("tt")
    private int trackType;

    public int getCounter() {
        return counter;
    }

    public Long getId() {
        return id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    /**
     * Gives a short log form that leaves out the JSON payload and track type, unlike toString.
     */
    public String mark() {
        return "TrackEvent.mark{" +
                "id=" + id +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                '}';
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public String toString() {
        return "TrackerEvent{" +
                "id=" + id +
                ", jsonData='" + jsonData + '\'' +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                ", trackType=" + trackType +
                '}';
    }
}
