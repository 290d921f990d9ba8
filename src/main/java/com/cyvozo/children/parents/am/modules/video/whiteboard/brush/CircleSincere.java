/*
 * Filled circle drawn from a drag. Its center is the midpoint between the press point and the
 * current point, and its radius is one third of the distance between them. drawShape fills it only
 * while the radius is non-zero; clearShape, or drawShape with isCleanPath, sets the radius to
 * zero.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 实心圆图形实现类
 */
public class CircleSincere extends AbsShape {
    private float mStartX;
    private float mStartY;
    private float cx;
    private float cy;
    private float radius;
    private Rect mInvalidRect;

    public CircleSincere(IView view, int model) {
        super(view, model);
        this.mPaint.setStyle(Paint.Style.FILL);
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
        cx = (x + mStartX) / 2;
        cy = (mStartY + y) / 2;
        // Example: press at (0,0), move to (30,40). The distance is 50, so the radius is 50/3 = 16
        // by integer division after the cast, and the center is (15,20). The circle is smaller
        // than half the drag span, which would be 25.
        radius = (int) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(y - mStartY, 2)) / 3;
    }
}
