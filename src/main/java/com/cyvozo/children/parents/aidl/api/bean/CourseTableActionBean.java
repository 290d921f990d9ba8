package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Result of a course-table action (leave, swap, make-up or their cancelling): the action's own code and
 * message, the lesson concerned, leave counters and the refreshed schedule cards.
 */
public class CourseTableActionBean {

    private int code;
    private String message;
    private int courseId;
    private int oldCourseId;
    private int surplusVacateNum;
    private float consumeCourseHour;
    private int consumeCourseNum;
    private List<CourseScheduleCardsBean> courseScheduleCards;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getOldCourseId() {
        return oldCourseId;
    }

    public void setOldCourseId(int oldCourseId) {
        this.oldCourseId = oldCourseId;
    }

    public int getSurplusVacateNum() {
        return surplusVacateNum;
    }

    public void setSurplusVacateNum(int surplusVacateNum) {
        this.surplusVacateNum = surplusVacateNum;
    }

    public float getConsumeCourseHour() {
        return consumeCourseHour;
    }

    public void setConsumeCourseHour(float consumeCourseHour) {
        this.consumeCourseHour = consumeCourseHour;
    }

    public int getConsumeCourseNum() {
        return consumeCourseNum;
    }

    public void setConsumeCourseNum(int consumeCourseNum) {
        this.consumeCourseNum = consumeCourseNum;
    }

    public List<CourseScheduleCardsBean> getCourseScheduleCards() {
        return courseScheduleCards;
    }

    public void setCourseScheduleCards(List<CourseScheduleCardsBean> courseScheduleCards) {
        this.courseScheduleCards = courseScheduleCards;
    }
}
