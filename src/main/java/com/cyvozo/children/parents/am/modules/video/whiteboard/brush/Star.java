/*
 * Draws a five-pointed star centred on the touch-down point: touchMove rebuilds mPath on every
 * call, and drawShape paints it with the style set by setPaintStyle. The size follows only the
 * horizontal drag distance. fivePoints and getCompletePath compute star vertices separately and do
 * not touch mPath.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Star extends AbsShape {
	protected Path mPath = new SerializablePath();
	private float mStartX, mStartY, inR, outR;

	public Star(IView iView, int index) {
		super(iView, index);
	}

	/**
	 * @param x   起点的 x 坐标位置
	 * @param y   起点的 y 坐标位置
	 * @param rFive 在画笔基础上的五角星外接圆半径
	 * @return 各顶点坐标
	 */
	public static float[] fivePoints(final float x, final float y, final float rFive) {
		float xC, yC;
		// C and D lie rFive from (x, y), 18 degrees either side of straight down in canvas
		// coordinates; with rFive 100 they sit about 30.9 to each side and 95.1 below.
		xC = (float) (x + rFive * Math.sin(Math.toRadians(18)));
		yC = (float) (y + rFive * Math.cos(Math.toRadians(18)));
		float xD, yD;
		xD = (float) (x - rFive * Math.sin(Math.toRadians(18)));
		yD = (float) (y + rFive * Math.cos(Math.toRadians(18)));
		float xE, yE;
		// E and F sit rFive/2 to each side and drop by sqrt((xC - xD)^2 - (rFive/2)^2); for rFive
		// 100 that is sqrt(61.8^2 - 50^2), about 36.3.
		yE = (float) (y + Math.sqrt(Math.pow(xC - xD, 2) - Math.pow(rFive / 2f, 2)));
		xE = x + rFive / 2;
		float xF, yF;
		yF = (float) (y + Math.sqrt(Math.pow(xC - xD, 2) - Math.pow(rFive / 2f, 2)));
		xF = x - rFive / 2;

		// 返回 A D E F C A
		return new float[]{
				x, y, // A
				xD, yD, // D
				xE, yE,// E
				xF, yF,// F
				xC, yC, // C
				x, y// A
		};
	}

	/**
	 * Builds a closed ten-vertex star around the origin, with outer points at multiples of 72
	 * degrees from the positive x axis and inner points 36 degrees after each; the arguments are
	 * used as radii.
	 */
	private Path getCompletePath(float diameterO, float diameterI) {
		double startAngle = 0;

		Path path = new Path();
		path.moveTo(diameterO * cos((int) (startAngle)), diameterO * sin((int) (startAngle)));
		path.lineTo(diameterI * cos((int) (startAngle + 72 / 2)), diameterI * sin((int) (startAngle + 72 / 2)));
		path.lineTo(diameterO * cos((int) (startAngle + 72)), diameterO * sin((int) (startAngle + 72)));
		path.lineTo(diameterI * cos((int) (startAngle + 72 + 72 / 2)), diameterI * sin((int) (startAngle + 72 + 72 / 2)));
		path.lineTo(diameterO * cos((int) (startAngle + 72 * 2)), diameterO * sin((int) (startAngle + 72 * 2)));
		path.lineTo(diameterI * cos((int) (startAngle + 72 * 2 + 72 / 2)), diameterI * sin((int) (startAngle + 72 * 2 + 72 / 2)));
		path.lineTo(diameterO * cos((int) (startAngle + 72 * 3)), diameterO * sin((int) (startAngle + 72 * 3)));
		path.lineTo(diameterI * cos((int) (startAngle + 72 * 3 + 72 / 2)), diameterI * sin((int) (startAngle + 72 * 3 + 72 / 2)));
		path.lineTo(diameterO * cos((int) (startAngle + 72 * 4)), diameterO * sin((int) (startAngle + 72 * 4)));
		path.lineTo(diameterI * cos((int) (startAngle + 72 * 4 + 72 / 2)), diameterI * sin((int) (startAngle + 72 * 4 + 72 / 2)));
		path.close();

		return path;
	}

	@Override
	public void clearShape() {
		mPath.reset();
	}

	/**
	 * Cosine of a whole number of degrees; sin below is the matching sine.
	 */
	float cos(int num) {
		return (float) Math.cos(num * Math.PI / 180);
	}

	@Override
	public void drawShape(Canvas canvas, boolean isCleanPath) {
		if (canvas != null) {
			canvas.drawPath(mPath, mPaint);
		}
		if (isCleanPath) {
			// After a clean draw the path is empty, so nothing shows until the next touchMove
			// rebuilds it.
			mPath.reset();
		}
	}

	@Override
	public void setPaintColor(int color) {
		mPaint.setColor(color);
	}

	public void setPaintStyle(int style) {
		// Only 1 selects FILL; every other value strokes the outline.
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

	float sin(int num) {
		return (float) Math.sin(num * Math.PI / 180);
	}

	@Override
	public void touchDown(final float mStartX, final float mStartY) {
		this.mStartX = mStartX;
		this.mStartY = mStartY;
	}

	@Override
	public void touchMove(final float x, final float y) {
		mPath.reset();
		// The ratio sin(126)/sin(18) is about 2.618, so a 10 px horizontal drag gives inR 10 and
		// outR about 26.18.
		inR = Math.abs(mStartX - x);
		outR = inR * sin(126) / sin(18);
		// Vertices run clockwise from the top, alternating outer points at multiples of 72 degrees
		// with inner points 36 degrees between them, and end back at the top.
		mPath.moveTo(mStartX, mStartY - outR); // 此点为多边形的起点
		mPath.lineTo(mStartX + inR * sin(36), mStartY - inR * cos(36));
		mPath.lineTo(mStartX + outR * sin(72), mStartY - outR * cos(72));
		mPath.lineTo(mStartX + inR * sin(72), mStartY + inR * cos(72));
		mPath.lineTo(mStartX + outR * sin(36), mStartY + outR * cos(36));
		mPath.lineTo(mStartX, mStartY + inR);
		mPath.lineTo(mStartX - outR * sin(36), mStartY + outR * cos(36));
		mPath.lineTo(mStartX - inR * sin(72), mStartY + inR * cos(72));
		mPath.lineTo(mStartX - outR * sin(72), mStartY - outR * cos(72));
		mPath.lineTo(mStartX - inR * sin(36), mStartY - inR * cos(36));
		mPath.lineTo(mStartX, mStartY - outR);
		mPath.close();
	}
}
