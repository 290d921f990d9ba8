/*
 * Outline circle drawn from a drag. touchDown records the press point, touchMove derives the
 * center and radius, and drawShape strokes the circle only while the radius is non-zero.
 * clearShape, or drawShape with isCleanPath, sets the radius to zero, which hides the circle until
 * the next move.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

/**
 * 空心圆图形的实现类
 */
public class Circle extends AbsShape {

    private float mStartX;
    private float mStartY;
    private float cx;
    private float cy;
    private float radius;

    public Circle(IView view, int model) {
        super(view, model);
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
        if (radius != 0 && canvas != null) {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (isCleanPath) {
            radius = 0;
        }
    }

    @Override
    public void clearShape() {
        radius = 0;
    }

    @Override
    public void touchDown(float startX, float startY) {
        mStartX = startX;
        mStartY = startY;
    }

    @Override
    public void touchMove(float x, float y) {
        // The larger of the horizontal and vertical distances picks the branch, and the circle is
        // sized by the smaller one. Example: press at (0,0), move to (90,30). Here 90 > 30, and x
        // lies to the right, so cx = 0 + 30/2 = 15 and cy = 15.
        if (Math.abs(mStartX - x) > Math.abs(mStartY - y)) {
            if (x > mStartX) {
                cx = mStartX + Math.abs(mStartY - y) / 2;
                cy = (mStartY + y) / 2;
            } else {
                cx = mStartX - Math.abs(mStartY - y) / 2;
                cy = (mStartY + y) / 2;
            }
            // The cast applies before the division, so this divides integers. For the example,
            // sqrt(30²+30²) = 42.43, truncated to 42, and 42/3 gives a radius of 14.
            radius = (int) Math.sqrt(Math.pow(y - mStartY, 2) + Math.pow(y - mStartY, 2)) / 3;
        } else {
            // Ties fall into this branch. It mirrors the one above: the center's y is offset by
            // half the horizontal distance toward the drag.
            if (y > mStartY) {
                cx = (x + mStartX) / 2;
                cy = mStartY + Math.abs(mStartX - x) / 2;
            } else {
                cx = (x + mStartX) / 2;
                cy = mStartY - Math.abs(mStartX - x) / 2;
            }
            radius = (int) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(x - mStartX, 2)) / 3;
        }
    }
}
