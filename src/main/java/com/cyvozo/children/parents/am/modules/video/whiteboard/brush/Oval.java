/*
 * Draws an ellipse inscribed in the box spanned by the touch-down point and the current finger
 * position, using the inherited paint. Each touchMove recomputes the box and invalidates that
 * region, and clearShape, or drawShape with flg set, empties it.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class Oval extends AbsShape {
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();
    private RectF mDrawRect = new RectF();

    public Oval(IView view, int model) {
        super(view, model);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // Unioning a 2-pixel box around each end gives the bounds whatever the drag direction. For
        // example, start (10,20) and finger (5,40) give left 4, top 19, right 11, bottom 41.
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
        mDrawRect.set(mInvalidRect);
        mView.invalidate(mInvalidRect);
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float paintWinth) {
        mPaint.setStrokeWidth(paintWinth);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
        mDrawRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean flg) {
        if (canvas == null || mDrawRect == null || mPaint == null)
            return;

        canvas.drawOval(mDrawRect, mPaint);

        if (flg) {
            mInvalidRect.setEmpty();
            mDrawRect.setEmpty();
        }
    }
}
