/*
 * Fills the box spanned by the touch-down point and the current finger position with the paint
 * colour, in fill style set once in the constructor. Unlike the other box shapes, touchMove only
 * updates the box and does not invalidate the view. It therefore appears on whatever redraw the
 * caller triggers.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RectangleEraser extends AbsShape {
    private float mX;
    private float mY;
    private float mStartX;
    private float mStartY;

    private Rect mInvalidRect = new Rect();

    public RectangleEraser(IView view, int model) {
        super(view, model);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float paintWinth) {
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean flg) {
        if (mInvalidRect == null)
            return;

        if (canvas != null && mPaint != null) {
            canvas.drawRect(mInvalidRect, mPaint);
        }
        if (flg) {
            mInvalidRect.setEmpty();
        }
    }
}
