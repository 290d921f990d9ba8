/*
 * Stores one APM event as a Room row in table "ApmEvent", with Gson names that match the column
 * names. The payload is kept as a JSON string. Beside it sit the time stamp, a counter and a track
 * type used to order and classify the row. The id is generated by Room on insert, and the unique
 * index on time plus counter rejects a second row that repeats both values.
 */
package com.cyvozo.track.event;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Because the index is unique, two events carrying the same time and the same counter cannot both
 * be inserted; the counter has to differ whenever time stamps collide.
 */
@Entity(indices = {@Index(value = {"time", "counter"}, unique = true)}, tableName = "ApmEvent")
public class ApmEvent {

    @ColumnInfo(name = "counter")
    @SerializedName("counter")
    private int counter;

    // Boxed Long so the id can stay null before the first insert, which lets Room assign the next
    // generated key.
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private Long id;
    //json对象
    @ColumnInfo(name = "data")
    @SerializedName("data")
    private String jsonData;

    @ColumnInfo(name = "time")
    @SerializedName("time")
    private long timeStamp;

    // 事件类型
    @ColumnInfo(name = "tt")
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
        return "ApmEvent{" +
                "id=" + id +
                ", jsonData='" + jsonData + '\'' +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                ", trackType=" + trackType +
                '}';
    }
}
