/*
 * Draws a block of text with its top-left corner at the touch-down point: setText supplies the
 * string, setPaintWinth sets the font size, and drawShape lays the text out and draws it, while
 * dragging does not move it.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class Text extends AbsShape {
	/**
	 * Starts at 14 but reaches the paint only through setPaintWinth.
	 */
	private float penWidth = 14;
	private float startX;
	private float startY;
	private String content;
	private RectF mDrawRect;
	private final Rect mInvalidRect = new Rect();

	public Text(IView iView, int index) {
		super(iView, index);
		//设置画笔粗细
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void clearShape() {
		content = "";
	}

	@Override
	public void drawShape(Canvas canvas, boolean isCleanPath) {
		//实际在画布上写字的画笔
		TextPaint textPaint = new TextPaint(mPaint);

		if (!TextUtils.isEmpty(content) && canvas != null) {
			// Lines wrap at 3000 px, and newlines in the content also break lines.
			StaticLayout mLayout = new StaticLayout(content, textPaint, 3000, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
			canvas.save();
			// save and restore keep this translation from shifting later drawing on the same
			// canvas.
			canvas.translate(startX, startY);
			//调用draw绘制
			mLayout.draw(canvas);
			canvas.restore();
		}
		if (isCleanPath) {
			content = "";
		}
	}

	@Override
	public void setPaintColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void setPaintWinth(float penWidth) {
		this.penWidth = penWidth;
		mPaint.setTextSize(this.penWidth);
	}

	public void setText(final String content) {
		this.content = content;
	}

	@Override
	public void touchDown(final float startX, final float startY) {
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public void touchMove(final float touchX, final float touchY) {
	}
}
