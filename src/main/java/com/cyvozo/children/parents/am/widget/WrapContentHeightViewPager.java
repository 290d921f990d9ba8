/*
 * A ViewPager whose height follows the view registered for the current tab rather than filling its
 * parent. The first measure of a tab measures that view with unbounded height and caches an exact
 * height spec for it. Later measures of that tab reuse the cache until initTabHeights clears it.
 * setCurrentTab also writes the recorded height into the pager's LinearLayout params, and touch
 * handling returns false instead of propagating exceptions.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述:Fragment自适应高度
 */

public class WrapContentHeightViewPager extends ViewPager {
    //当前高度 临时用
    private int CurrentH = 0;
    private int currentTabId;
    /**
     * Views registered by tab id through addTabView; a tab with no view falls back to the default
     * ViewPager measure.
     */
    private Map<Integer, View> tabViews = new HashMap<>();
    /**
     * Caches full EXACTLY measure specs per tab, not raw pixel heights, so they can be passed
     * straight to super.onMeasure.
     */
    private Map<Integer, Integer> tabHeights = new HashMap<>();

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clearing the cache forces every tab to be measured again.
     */
    public void initTabHeights(int initTabId) {
        tabHeights.clear();
        setCurrentTab(initTabId);
    }

    public void setCurrentTab(int tabId) {
        currentTabId = tabId;
        View view = tabViews.get(tabId);
        if (view != null) {
            // The parent must be a LinearLayout, because these params are cast to
            // LinearLayout.LayoutParams. CurrentH holds the height from the latest uncached
            // measurement.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CurrentH);
            } else {
                params.height = CurrentH;
            }
            setLayoutParams(params);
        }
    }

    public void addTabView(int tabId, View view) {
        tabViews.put(tabId, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cached spec skips measuring the tab view again.
        if (tabHeights.get(currentTabId) != null) {
            heightMeasureSpec = tabHeights.get(currentTabId);
        } else {
            View view = tabViews.get(currentTabId);
            if (view != null) {
                // An UNSPECIFIED height spec lets the view report its full content height.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // 获取Fragment某个分页的高度
                int height = view.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY);
                tabHeights.put(currentTabId, heightMeasureSpec);
                //记录当前高度
                CurrentH = height;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
