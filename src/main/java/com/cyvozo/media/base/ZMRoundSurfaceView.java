/*
 * SurfaceView that clips its own drawing to a rounded rectangle whose corner radius is set through
 * setRadius; a radius of 0 leaves the corners square.
 */
package com.cyvozo.media.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZMRoundSurfaceView  extends SurfaceView {

    private int mRadius = 0;

    public ZMRoundSurfaceView(@NonNull Context context) {
        super(context);
    }
    public ZMRoundSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public ZMRoundSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so the clip follows
        // size changes.
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, mRadius, mRadius, Path.Direction.CCW); // 构建圆角矩形路径

        canvas.clipPath(path); // 设置裁剪区域
        super.draw(canvas);
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
        // Only requests layout; the new radius is used by the next draw.
        requestLayout();
    }
}
