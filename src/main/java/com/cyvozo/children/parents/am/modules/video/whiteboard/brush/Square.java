/*
 * Draws an axis-aligned square from a drag: touchDown stores one corner, touchMove stores the
 * pointer, and drawShape takes the side length from the horizontal distance only.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Square extends AbsShape {
	private float mStartX, mStartY, mX, mY;
	private Rect mInvalidRect = new Rect();

	public Square(IView iView, int index) {
		super(iView, index);
		// Square caps and miter joins keep the outline corners sharp.
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		mPaint.setStrokeJoin(Paint.Join.MITER);
	}

	@Override
	public void clearShape() {
		mInvalidRect.setEmpty();
	}

	@Override
	public void drawShape(Canvas canvas, boolean isCleanPath) {
		if (canvas != null) {
			// The side is mX - mStartX: start (10,10) with x 30 draws 10,10,30,30, growing right
			// and down; x 0 draws 0,0,10,10, growing left and up.
			if (mX > mStartX) {
				canvas.drawRect(mStartX, mStartY, mX, mStartY + mX - mStartX, mPaint);
			} else {
				canvas.drawRect(mX, mStartY - (mStartX - mX), mStartX, mStartY, mPaint);
			}
		}
		if (isCleanPath) {
			mInvalidRect.setEmpty();
		}
	}

	@Override
	public void setPaintColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void setPaintWinth(float penWidth) {
		this.mPaint.setStrokeWidth(penWidth);
	}

	@Override
	public void touchDown(final float mStartX, final float mStartY) {
		this.mStartX = mStartX;
		this.mStartY = mStartY;
	}

	@Override
	public void touchMove(final float mX, final float mY) {
		this.mX = mX;
		this.mY = mY;
	}
}
