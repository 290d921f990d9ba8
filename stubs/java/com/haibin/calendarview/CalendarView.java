/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served by Maven Central): called members only.
 * Keeps the month shown (the selected day's), the selected day and the scheme marks, and draws them through the app's
 * own views named in the layout (app:week_bar_view, app:month_view, app:week_view): the weekday bar, then the month's
 * days, or the selected day's week while its CalendarLayout is shrunk. A tap on a day selects it. It calls the app's
 * listeners the way the library does (a select listener is told of the selected day when it is set; a move to
 * another month tells the month listener).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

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
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selected = today();
        weekBar = create(attrs, "week_bar_view");
        monthView = create(attrs, "month_view");
        weekView = create(attrs, "week_view");
        for (View v : new View[]{weekBar, monthView, weekView}) {
            if (v != null) {
                addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        if (weekView != null) {
            weekView.setVisibility(GONE);
        }
        if (weekBar != null) {
            weekBar.onWeekStartChange(weekStart);
        }
        update(false);
    }

    /** The app's view whose class the layout names in the attribute, or null if it names none. */
    @SuppressWarnings("unchecked")
    private <T extends View> T create(AttributeSet attrs, String attribute) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attribute.equals(attrs.getAttributeName(i))) {
                try {
                    return (T) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(getContext());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(attribute + ": " + attrs.getAttributeValue(i), e);
                }
            }
        }
        return null;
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
        if (weekBar != null) {
            weekBar.onWeekStartChange(weekStart);
        }
        update(false);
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
        update(false);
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
        select(day(year, month, Math.max(1, Math.min(day, last))), false);
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    /** A day tapped in the month or week view (a day of another month moves there). */
    void onDayClick(Calendar calendar) {
        select(day(calendar.getYear(), calendar.getMonth(), calendar.getDay()), true);
    }

    /** The week of the selected day instead of its month (the CalendarLayout shrunk), or back. */
    void showWeek(boolean week) {
        if (monthView != null && weekView != null) {
            monthView.setVisibility(week ? GONE : VISIBLE);
            weekView.setVisibility(week ? VISIBLE : GONE);
        }
    }

    private void select(Calendar target, boolean isClick) {
        boolean monthChanged = selected == null || selected.getYear() != target.getYear()
                || selected.getMonth() != target.getMonth();
        applyScheme(target);
        selected = target;
        update(isClick);
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(target.getYear(), target.getMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, isClick);
        }
    }

    /** Lays out the selected day's month (whole weeks from weekStart) and week, and tells the week bar the day. */
    private void update(boolean isClick) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, 1);
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int count = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> month = new ArrayList<>();
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar d = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setCurrentMonth(d.getMonth() == selected.getMonth());
            applyScheme(d);
            month.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int row = month.indexOf(selected) / 7 * 7;
        week.addAll(month.subList(row, row + 7));
        if (monthView != null) {
            monthView.setup(month, selected);
        }
        if (weekView != null) {
            weekView.setup(week, selected);
        }
        if (weekBar != null) {
            weekBar.onDateSelected(selected, weekStart, isClick);
        }
    }
}
