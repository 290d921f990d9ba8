/*
 * Wraps a timestamp as a filter date. getDate rebuilds the date text from timeStamp with the GMT+8
 * formatter on each call, and compareTo orders instances by that text. isThisWeek is answered by
 * DateUtils.isSameWeek from timeStamp.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import androidx.annotation.NonNull;

import com.cyvozo.lib_common.util.DateUtils;

import java.io.Serializable;


public class FilterDateInfo implements Serializable, Comparable<FilterDateInfo> {

    private long timeStamp;
    private String date;
    private boolean isThisWeek;
    private boolean flag;

    public FilterDateInfo() {
    }

    public FilterDateInfo(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "FilterDateInfo{" +
                "timeStamp=" + timeStamp +
                ", date='" + date + '\'' +
                ", isThisWeek=" + isThisWeek +
                ", flag=" + flag +
                '}';
    }

    public FilterDateInfo(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public FilterDateInfo(String date) {
        this.date = date;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        // Overwrites the field on every call, so the value shown by toString follows the most
        // recent getDate call.
        return date = DateUtils.formatDashDateTimeGmt8(timeStamp);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isThisWeek() {
        return DateUtils.isSameWeek(timeStamp);
    }

    public void setThisWeek(boolean thisWeek) {
        isThisWeek = thisWeek;
    }


    @Override
    public int compareTo(@NonNull FilterDateInfo o) {
        // Compares the formatted strings rather than the timestamps, so two instances whose
        // timestamps format to the same text compare as 0.
        return getDate().compareTo(o.getDate());
    }
}
