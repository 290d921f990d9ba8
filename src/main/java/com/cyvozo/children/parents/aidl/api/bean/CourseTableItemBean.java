/*
 * Groups a timestamp and a schedule state with a list of CourseScheduleCardsBean cards. All three
 * values are stored and returned as given through plain accessors, with no null fallback.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;


public class CourseTableItemBean implements Serializable {
    private long time;
    private int courseScheduleState;
    /**
     * The getter returns this list itself, or null when it was never set, so callers need to check
     * it before iterating.
     */
    private List<CourseScheduleCardsBean> courseScheduleCards;

    public List<CourseScheduleCardsBean> getCourseScheduleCards() {
        return courseScheduleCards;
    }

    public void setCourseScheduleCards(List<CourseScheduleCardsBean> courseScheduleCards) {
        this.courseScheduleCards = courseScheduleCards;
    }

    public int getCourseScheduleState() {
        return courseScheduleState;
    }

    public void setCourseScheduleState(int courseScheduleState) {
        this.courseScheduleState = courseScheduleState;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
