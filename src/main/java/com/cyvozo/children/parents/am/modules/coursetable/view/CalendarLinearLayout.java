/*
 * LinearLayout that tells the calendar library's CalendarLayout, through the CalendarScrollView
 * interface, whether its inner list is scrolled to the very top.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airclass.children.parents.am.R;
import com.haibin.calendarview.CalendarLayout;

/**
 * 日历布局的LinearLayout
 */
public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    private RecyclerView recyclerView;
    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        // The child is looked up by id once and cached; if it is absent the method returns false
        // and looks again next call.
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.recyclerView);
        }
        // A vertical scroll offset of exactly 0 means the list shows its first pixel row.
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
    }
}
