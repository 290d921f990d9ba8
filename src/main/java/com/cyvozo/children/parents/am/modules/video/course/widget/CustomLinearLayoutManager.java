/*
 * Lays out a RecyclerView as a vertical list whose user scrolling can be switched off. Its smooth
 * scroll brings the target item's top edge to the list's top edge, at a speed that depends on
 * screen density. setScrollEnabled only changes the flag that canScrollVertically reads, so it can
 * be called at any time.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    // 是否可以滑动，默认可滑动
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        // 垂直方向
        this.setOrientation(VERTICAL);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so while the flag is false vertical scrolling is reported as
        // impossible whatever the orientation allows.
        return isScrollEnabled && super.canScrollVertically();
    }

    /**
     * 设置RecyclerView是否可以滑动
     *
     * @param scrollEnabled true为可以滑动，false为不允许滑动。
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //可以通过修改这个值调整速度
                return 150f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // 让目标项的顶部与列表顶部对齐
                return boxStart - viewStart;
            }
        };
        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }
}
