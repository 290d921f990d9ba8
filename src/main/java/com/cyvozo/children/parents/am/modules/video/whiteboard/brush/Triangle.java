/*
 * Builds a polygon path from touches: touchDown starts a contour, touchMove appends segments,
 * touchMoveApp rebuilds the path as a triangle, and drawShape closes and draws it only after a
 * move.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Triangle extends AbsShape {
	protected Path mPath = new Path();
	private float mStartX, mStartY;
	private boolean isMove = false;

	public Triangle(IView iView, int index) {
		super(iView, index);
	}

	@Override
	public void clearShape() {
		mPath.reset();
	}

	@Override
	public void drawShape(Canvas canvas, boolean isCleanPath) {
		if (isMove) {
			mPath.close();
			if (canvas != null) {
				canvas.drawPath(mPath, mPaint);
			}
		}
		if (isCleanPath) {
			mPath.reset();
		}
	}

	@Override
	public void setPaintColor(int color) {
		mPaint.setColor(color);
	}

	public void setPaintStyle(int style) {
		if (style == 1) {
			mPaint.setStyle(Paint.Style.FILL);
		} else {
			mPaint.setStyle(Paint.Style.STROKE);
		}
	}

	@Override
	public void setPaintWinth(float penWidth) {
		this.mPaint.setStrokeWidth(penWidth);
	}

	@Override
	public void touchDown(final float mStartX, final float mStartY) {
		this.mStartX = mStartX;
		this.mStartY = mStartY;
		isMove = false;
		// There is no reset here, so the new contour joins any leftover path unless clearShape or
		// a clean draw emptied it.
		mPath.moveTo(mStartX, mStartY); // 此点为多边形的起点
	}

	@Override
	public void touchMove(final float mX, final float mY) {
		isMove = true;
		mPath.lineTo(mX, mY);
	}


	public void touchMoveApp(final float mX, final float mY, boolean isRight) {
		isMove = true;
		mPath.reset();
		mPath.moveTo(mStartX, mStartY); // 此点为多边形的起点
		mPath.lineTo(mX, mY);
		// Start (50,0) and point (80,100) give a third vertex of (50,100) when isRight is set, a
		// right angle under the start, or the mirrored (20,100) otherwise, an isosceles triangle
		// with its apex at the start.
		if (isRight) {
			mPath.lineTo(mStartX, mY);
		} else {
			if (mX > mStartX) {
				mPath.lineTo(mStartX - (mX - mStartX), mY);
			} else {
				mPath.lineTo(mStartX + (mStartX - mX), mY);
			}
		}
	}
}
