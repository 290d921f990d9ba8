/*
 * Pairs a timestamp with a schedule state and turns them into a calendar-view Calendar that marks
 * that day with a colour chosen from the state. getSchemeCalendar reads the year, month and day in
 * the device's default time zone.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.haibin.calendarview.Calendar;


public class CourseTableCalendarBean {

    private int courseScheduleState;
    private long time;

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

    /**
     * States 1, 2 and 3 each map to a fixed colour constant; any other state leaves the colour at
     * 0.
     */
    private int getCourseDotColor() {
        int color = 0;
        switch (courseScheduleState) {
            case 1:
                color = 0xffcccccc;
                break;
            case 2:
                color = 0xff56afff;
                break;
            case 3:
                color = 0xfffe576a;
                break;
        }
        return color;
    }


    public Calendar getSchemeCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar schemeCalendar = new Calendar();
        schemeCalendar.setYear(calendar.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0, so adding 1 turns January (0) into 1 for the
        // view's Calendar.
        schemeCalendar.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        schemeCalendar.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
        schemeCalendar.setSchemeColor(getCourseDotColor());
        return schemeCalendar;
    }
}
