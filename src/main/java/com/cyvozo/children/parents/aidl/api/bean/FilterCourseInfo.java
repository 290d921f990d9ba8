/*
 * Represents a selectable lesson time slot whose identity is its formatted start-end text. getData
 * rebuilds that text from startTime and endTime on every call, and equals, hashCode and compareTo
 * all go through it. As a result, two slots with the same formatted times are equal and sort
 * together whatever their lessonId or teacher. getData2 keeps a longer range text with the weekday
 * once it has been computed, and isSelected holds only a selection state.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.cyvozo.lib_common.util.DateUtils;

import java.io.Serializable;


public class FilterCourseInfo implements Serializable, Comparable<FilterCourseInfo> {

    @SerializedName("lessonId")
    private int lessonId;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;

    @SerializedName("teacherName")
    private String teacherName;

    private String data;
    private String data2;
    private boolean isSelected;

    public FilterCourseInfo() {
    }

    public FilterCourseInfo(int lessonId, long startTime, long endTime, String teacherName) {
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.teacherName = teacherName;
    }

    public FilterCourseInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-FilterCourseInfo argument returns false before any text is built.
        if (!(obj instanceof FilterCourseInfo)) {
            return false;
        }

        // Because the text is recomputed from the times, changing startTime or endTime after the
        // object is in a HashSet or used as a HashMap key changes its hash.
        return ((FilterCourseInfo) obj).getData().equals(getData());
    }

    @Override
    public int hashCode() {
        return getData().hashCode();
    }

    public String getData() {
        // Assigns the rebuilt text to the field and returns it on every call, so a value stored
        // with setData is replaced on the next read.
        return data = DateUtils.formatHourMinuteGmt8(startTime) + "-" + DateUtils.formatHourMinuteGmt8(endTime);
    }

    public String getData2() {
        // Computed only while the field is empty. A value set with setData2 is kept, and the text
        // is not refreshed if the times change later.
        if (TextUtils.isEmpty(data2)) {
            data2 = DateUtils.formatTimeRangeWithWeekday(startTime, endTime);
        }

        return data2;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTeacherName() {
        // Returns "" for a null name so the text can be shown directly.
        return teacherName == null ? "" : teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int compareTo(@NonNull FilterCourseInfo o) {
        // Sorts by the formatted string, so the order follows the text the formatter produces
        // rather than comparing the long timestamps.
        return getData().compareTo(o.getData());
    }
}
