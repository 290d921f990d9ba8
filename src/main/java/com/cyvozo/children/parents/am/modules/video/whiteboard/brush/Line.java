/*
 * Straight-line shape. touchDown stores the anchor point, and each touchMove rebuilds the path as
 * a single segment from the anchor to the current point, so only the latest line exists. drawShape
 * strokes that line and can reset it afterwards.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 直线形状实现类
 */
public class Line extends AbsShape {

    protected SerializablePath mPath;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect;

    public Line(IView view, int model) {
        super(view, model);
        this.mPath = new SerializablePath();
        this.mInvalidRect = new Rect();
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
        // A press alone leaves the path unchanged; any earlier uncleaned line stays until the
        // first move resets it.
        mStartY = startY;

    }

    @Override
    public void touchMove(float x, float y) {
        // Resetting first removes the previous position. Without it, each move would add another
        // segment from the anchor and leave a fan of lines.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
    }
}
