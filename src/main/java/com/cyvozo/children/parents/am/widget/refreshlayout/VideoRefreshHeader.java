/*
 * Pull-to-refresh header for SmartRefreshLayout that switches between lines of text as a refresh
 * proceeds. The layout hands over its kernel in onInitialized, and then calls onStateChanged on
 * each state change. onStateChanged maps the new state to a status code from 1 to 4 for
 * setTextStatus, and that method alone decides which TextViews are shown. onMoving and the other
 * drag callbacks are empty, so the only feedback during a pull is the layout's own translation of
 * the header.
 */
package com.cyvozo.children.parents.am.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.DensityUtils;

public class VideoRefreshHeader extends LinearLayout implements RefreshHeader {

    private Context appContext;
    /**
     * Converted from 88dp when the view is built and applied as the minimum height in initView, so
     * the header is measured at least that tall.
     */
    private int minHeight = DensityUtils.dpToPx(88.0F);
    private TextView textFirst, textSecond, textRefreshing, textRefreshed;
    private RefreshKernel refreshKernel;
    /**
     * Opaque black. setPrimaryColors leaves it unchanged, so this is always the colour the kernel
     * is asked to paint behind the header.
     */
    private int primaryColor =  0xff000000;

    public VideoRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        appContext = context;
        // Inflating without a parent drops the XML root's own layout params, so addView passes an
        // explicit MATCH_PARENT width and WRAP_CONTENT height.
        View container = LayoutInflater.from(context).inflate(R.layout.layout_video_header, null);
        textFirst = container.findViewById(R.id.tv_refresh_first);
        textSecond = container.findViewById(R.id.tv_refresh_second);
        textRefreshing = container.findViewById(R.id.tv_refreshing);
        textRefreshed = container.findViewById(R.id.tv_refreshed);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(minHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        refreshKernel = kernel;
        // Asks the refresh layout to draw this header's background area in primaryColor.
        refreshKernel.requestDrawBackgroundFor(this, primaryColor);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share status 1. States not listed here, such as the loading
        // states, leave the text as it was.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                setTextStatus(1);
                break;
            case ReleaseToRefresh:
                setTextStatus(2);
                break;
            case Refreshing:
                setTextStatus(3);
                break;
            case RefreshFinish:
                setTextStatus(4);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned 500 is the delay in milliseconds before the layout retracts the header
        // after a refresh ends, which keeps the finished text of status 4 visible for that time.
        return 500;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }


    @Override
    @NonNull
    public View getView() {
        return this; // 真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content instead of keeping it fixed
        // behind it.
        return SpinnerStyle.Translate;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Statuses 1 and 2 show the same two lines and differ only in the second line's string, the
     * prompt for pulling versus releasing. Status 3 shows only the refreshing line and status 4
     * only the refreshed line. Any other value changes nothing.
     */
    public void setTextStatus(int status) {
        switch (status) {
            case 1:
                textFirst.setVisibility(VISIBLE);
                textSecond.setVisibility(VISIBLE);
                textRefreshing.setVisibility(GONE);
                textRefreshed.setVisibility(GONE);
                textSecond.setText(appContext.getResources().getString(R.string.video_refresh_start_second));
                break;
            case 2:
                textFirst.setVisibility(VISIBLE);
                textSecond.setVisibility(VISIBLE);
                textRefreshing.setVisibility(GONE);
                textRefreshed.setVisibility(GONE);
                textSecond.setText(appContext.getResources().getString(R.string.video_refresh_start_third));
                break;
            case 3:
                textFirst.setVisibility(GONE);
                textSecond.setVisibility(GONE);
                textRefreshing.setVisibility(VISIBLE);
                textRefreshed.setVisibility(GONE);
                break;
            case 4:
                textFirst.setVisibility(GONE);
                textSecond.setVisibility(GONE);
                textRefreshing.setVisibility(GONE);
                textRefreshed.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Every constructor ends in initView, so the text views exist whether the header is created in
     * code or from XML.
     */
    public VideoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
