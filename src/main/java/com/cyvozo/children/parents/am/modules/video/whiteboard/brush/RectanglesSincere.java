/*
 * Draws a solid rectangle over the box spanned by the touch-down point and the current finger
 * position, padded by one pixel on each side. Each touchMove rebuilds the box and invalidates just
 * that region. drawShape fills the box and empties it afterwards when flg is set.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RectanglesSincere extends AbsShape {
    private float mX;
    private float mY;
    private float mStartX;
    private float mStartY;

    private Rect mInvalidRect = new Rect();

    public RectanglesSincere(IView view, int model) {
        super(view, model);
        //设置笔刷样式
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);//形状
        mPaint.setStrokeJoin(Paint.Join.MITER);//连接处形状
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
        mView.invalidate(mInvalidRect);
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
        // Returning early also skips the flg reset, so the box survives a draw without a canvas.
        if (canvas == null)
            return;
        canvas.drawRect(mInvalidRect, mPaint);

        if (flg) {
            mInvalidRect.setEmpty();
        }
    }
}
