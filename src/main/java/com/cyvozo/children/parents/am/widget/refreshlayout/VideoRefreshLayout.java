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
        l(new VideoRefreshHeader(appContext));
        h0(0.5f);
        S(300);
        o(false);
        g0(true);
        g(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public VideoRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so setupRefresh runs once per instance.
        super(context, attrs);
        // Must be set before setupRefresh, because the header is built from this context.
        appContext = context;
        setupRefresh();
    }
}
