/*
 * Draws a rectangle outline over the integer box spanned by the touch-down point and the current
 * finger position, padded by one pixel on each side. Mitered joins keep the corners sharp, and the
 * same box serves as both the redraw region and the shape.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Rectangle extends AbsShape {
    private float mX;
    private float mY;
    private float mStartX;
    private float mStartY;

    private Rect mInvalidRect = new Rect();

    public Rectangle(IView view, int model) {
        super(view, model);
        //设置笔刷样式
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
        // A move that lands exactly on the anchor keeps the previous box and skips invalidation,
        // so the last drawn rectangle stays as it was.
        if (x == mStartX && y == mStartY) {
            return;
        }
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
        mPaint.setStrokeWidth(paintWinth);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean flg) {
        if (canvas != null) {
            // The padded integer box is drawn directly, so the outline sits one pixel outside both
            // touch points.
            canvas.drawRect(mInvalidRect, mPaint);
        }
        if (flg) {
            mInvalidRect.setEmpty();
        }
    }
}
