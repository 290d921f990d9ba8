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

import com.scwang.smartrefresh.layout.b.g_2;
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.c_2;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.DensityUtils;

/**
 * Refresh header that shows one of four text groups by refresh state; every constructor builds the
 * same views through initView.
 */
public class VideoRefreshHeader extends LinearLayout implements g_2 {

    private Context appContext;
    /**
     * Converted once per instance and used as the minimum height; at density 3, 88dp gives 264px.
     */
    private int minHeight = DensityUtils.dpToPx(88.0F);
    private TextView textFirst, textSecond, textRefreshing, textRefreshed;
    private i_2 refreshKernel;
    /**
     * Opaque black. setPrimaryColors ignores its arguments, so this value never changes.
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
        // Inflated with no parent, so the root's XML layout params are dropped; the params passed
        // to addView below set its size instead.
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
    public void s(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void h(@NonNull i_2 kernel, int height, int extendHeight) {
        refreshKernel = kernel;
        refreshKernel.l(this, primaryColor);
    }

    @Override
    public void p(@NonNull j_2 refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void m(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void b(j_2 layout, int headHeight, int extendHeight) {

    }

    @Override
    public void k(@NonNull j_2 layout, @NonNull b_2 oldState, @NonNull b_2 newState) {
        // None and PullDownToRefresh share status 1; any other state leaves the texts as they are.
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
    public boolean o() {
        return false;
    }

    @Override
    public int e(j_2 layout, boolean success) {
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
    public c_2 getSpinnerStyle() {
        return c_2.a;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 1 and 2 differ only in the string on the second line, 3 shows the refreshing text and 4 the
     * finished text; any other value changes nothing.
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

    public VideoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
