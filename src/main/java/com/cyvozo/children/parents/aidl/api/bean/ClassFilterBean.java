package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * A class-filter condition: a date with the lesson times that can be chosen on it.
 */
public class ClassFilterBean {

    private String date;
    private List<String> times;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }
}
