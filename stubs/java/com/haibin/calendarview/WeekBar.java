/*
 * Stand-in for CalendarView's WeekBar (com.haibin:calendarview, not served by Maven Central): the row of weekday
 * names above the days. weekStart: 1 Sunday, 2 Monday, 7 Saturday.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called when a day is picked. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called when the first day of the week changes. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column of the day's weekday in a week that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}
