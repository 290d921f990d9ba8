/*
 * Round eraser. At the press point and at each move point it adds a filled circle to one
 * SerializablePath and connects the points with line segments. The paint uses fill style, and with
 * model 2 from AbsShape it clears pixels. setPaintWinth sets the dot radius, not a stroke width,
 * and drawShape renders the path and can reset it.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 圆形橡皮
 */
public class CircleErasePaint extends AbsShape {

    private float mStartX = 0;
    private float mStartY = 0;
    protected SerializablePath mPath;
    private float radio;
    private Rect mInvalidRect;

    public CircleErasePaint(IView view, int model) {
        super(view, model);
        // The default dot radius is 5 until setPaintWinth or setRadio changes it.
        this.radio = 5;
        this.mPath = new SerializablePath();
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mInvalidRect = new Rect();
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void pathReset() {
        mPath.reset();
    }

    @Override
    public void setPaintWinth(float width) {
        // The width is used as the circle radius, so a width of 5 gives dots 10 pixels across.
        radio = width;
    }

    public void setRadio(int radio) {
        this.radio = radio;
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
        mPath.addCircle(startX, startY, radio, Path.Direction.CW);
        // Sets the current point to the press point, so that the next touchMove's lineTo has a
        // defined start.
        mPath.moveTo(startX, startY);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.addCircle(x, y, radio, Path.Direction.CW);
        mPath.lineTo(x, y);
    }
}
