/*
 * Stand-in for CalendarView's CalendarLayout (com.haibin:calendarview, not served by Maven Central): called members
 * only. A vertical LinearLayout that is expanded (month shown) or shrunk (one week shown) and tells its CalendarView
 * child so; a change calls the expand/shrink listener with this layout.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content below the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public interface OnExpandOrShrinkChangeListener {
        void onChange(View view);
    }

    private boolean expand = true;
    private OnExpandOrShrinkChangeListener expandOrShrinkChangeListener;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        return change(true);
    }

    public boolean shrink() {
        return change(false);
    }

    private boolean change(boolean toExpand) {
        if (expand == toExpand) {
            return false;
        }
        expand = toExpand;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).showWeek(!toExpand);
            }
        }
        if (expandOrShrinkChangeListener != null) {
            expandOrShrinkChangeListener.onChange(this);
        }
        return true;
    }

    public void setExpandOrShrinkChangeListener(OnExpandOrShrinkChangeListener listener) {
        expandOrShrinkChangeListener = listener;
    }
}
