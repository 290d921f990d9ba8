/*
 * Path eraser that strokes the drag as a polyline with the AbsShape paint; with model 2 it clears
 * pixels along the line. touchDown does not reset the path, so each new press adds a subpath until
 * clearShape, or drawShape with isCleanPath, resets it.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

/**
 * 橡皮实现类
 */
public class Eraser extends AbsShape {
    protected SerializablePath mPath;

    public Eraser(IView view, int model) {
        super(view, model);
        this.mPath = new SerializablePath();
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
        mPath.moveTo(startX, startY);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
    }
}
