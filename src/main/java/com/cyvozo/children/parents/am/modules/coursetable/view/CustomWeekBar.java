/*
 * Weekday header row for the calendar, inflated from a layout whose children are TextViews.
 * selectedIndex remembers which child is marked selected, so each date selection clears the old
 * one before marking the new one. When the first day of the week changes, every label is rewritten
 * by rotating through a seven-entry string array.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.cyvozo.children.parents.aidl.R;

public class CustomWeekBar extends WeekBar{

    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.calendar_custom_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first call clears child 0.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            String text = getWeekString(i, weekStart);
            textView.setText(text);
        }
    }

    /**
     * weekStart 1 uses the array as is. 2 shifts one ahead with wrap, so index 6 becomes 7, then
     * 0. Any other value shifts one back, so index 0 becomes -1, then 6. Index must be 0 to 6 and
     * the array must hold seven entries.
     */
    private String getWeekString(int index, int weekStart) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weeks[index];
        } else if (weekStart == 2) {
            index++;
            return weeks[index == 7 ? 0 : index];
        } else {
            index--;
            return weeks[index == -1 ? 6 : index];
        }
    }
}
