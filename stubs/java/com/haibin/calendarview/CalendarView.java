/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served by Maven Central): called members only.
 * Keeps the month shown, the selected day and the scheme marks, and calls the app's listeners the way the library
 * does (a select listener is told of the selected day when it is set; a move to another month tells the month
 * listener). It draws nothing itself.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private Calendar selected;
    private int weekStart = 2;
    private boolean allMode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selected = today();
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentMonth(true);
        return c;
    }

    /** Shows month and week views, the calendar layout switching between them. */
    public void setAllMode() {
        allMode = true;
    }

    public void setWeekStarWithSun() {
        weekStart = 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Today's year (not the month shown). */
    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Marks days; keys are the days' toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        applyScheme(selected);
        invalidate();
    }

    private void applyScheme(Calendar c) {
        if (c == null) {
            return;
        }
        Calendar scheme = schemes.get(c.toString());
        c.setSchemeColor(scheme != null ? scheme.getSchemeColor() : 0);
    }

    /** Moves to the day (the day is kept within the month) and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        select(day(year, month, Math.max(1, Math.min(day, last))));
    }

    public void scrollToCurrent() {
        select(today());
    }

    private void select(Calendar target) {
        boolean monthChanged = selected == null || selected.getYear() != target.getYear()
                || selected.getMonth() != target.getMonth();
        applyScheme(target);
        selected = target;
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(target.getYear(), target.getMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, false);
        }
        invalidate();
    }
}
