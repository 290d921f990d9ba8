/*
 * SmartRefreshLayout subclass that installs VideoRefreshHeader and a fixed set of drag and bounce
 * settings whenever it is created. All constructors funnel into the three-argument one, which runs
 * setupRefresh after the superclass has read its XML attributes, so these values override the same
 * settings given in layout XML.
 */
package com.cyvozo.children.parents.am.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoRefreshLayout extends SmartRefreshLayout {

    private Context appContext;

    public VideoRefreshLayout(Context context) {
        this(context, null);
    }

    private void setupRefresh() {
        setRefreshHeader(new VideoRefreshHeader(appContext));
        // At 0.5 the content moves half a pixel for each pixel the finger drags.
        setDragRate(0.5f);
        setReboundDuration(300);
        setEnableAutoLoadMore(false);
        setEnableOverScrollDrag(true);
        setEnableOverScrollBounce(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public VideoRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        appContext = context;
        setupRefresh();
    }
}
