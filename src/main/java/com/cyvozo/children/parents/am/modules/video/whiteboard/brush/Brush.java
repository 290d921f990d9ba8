/*
 * Freehand pen shape. touchDown starts a new Path at the press point, and each touchMove appends a
 * straight segment, so a drag becomes a polyline. drawShape strokes the path onto the canvas and
 * can reset it afterwards.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 画笔实现类
 */
public class Brush extends AbsShape {
    protected Path mPath;
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * A counter exposed through getI and setI; nothing in this class reads or changes it.
     */
    private int i = 0;
    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public Brush(IView view, int model) {
        super(view, model);
        mPath = new Path();
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float width) {
        mPaint.setStrokeWidth(width);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isCleanPath) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (isCleanPath) {
            mPath.reset();
        }
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void touchDown(float startX, float startY) {
        mStartX = startX;
        mStartY = startY;
        // Resetting before moveTo drops the previous stroke, so each press starts a fresh path.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        // 路径为空时从按下的点重新开始
        if (mPath.isEmpty() && mStartX != 0 && mStartY != 0) {
            mPath.moveTo(mStartX, mStartY);
        }
        mPath.lineTo(x, y);
    }
}
