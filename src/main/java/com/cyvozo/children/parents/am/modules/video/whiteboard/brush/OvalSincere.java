/*
 * Works like Oval's drag-to-bounds ellipse, but the paint is switched to fill so the ellipse is
 * drawn solid. The draw box is a float copy of the integer invalidation box, so it keeps that
 * box's 1-pixel padding on each side.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class OvalSincere extends AbsShape {
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect;
    private RectF mDrawRect;

    public OvalSincere(IView view, int model) {
        super(view, model);
        // Set once here, so later setPaintWinth calls change only a stroke width that plain fill
        // does not use.
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
        mDrawRect = new RectF();
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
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
        // Without a canvas nothing is drawn, but a set flg still empties the box.
        if (canvas != null)
            canvas.drawOval(mDrawRect, mPaint);

        if (flg) {
            mInvalidRect.setEmpty();
            mDrawRect.setEmpty();
        }
    }
}
