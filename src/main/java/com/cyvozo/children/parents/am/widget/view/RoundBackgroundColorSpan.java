package com.cyvozo.children.parents.am.widget.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A text tag: the spanned text in its own colour and size (sp) on a rounded background, with padding and a left
 * margin (dp). Arguments in order: background colour, text colour, text size, corner radius, padding left, right,
 * top, bottom, margin left.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final float textSize;
    private final float radius;
    private final float paddingLeft, paddingRight, paddingTop, paddingBottom;
    private final float marginLeft;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int textSizeSp, int radiusDp, int paddingLeftDp,
                                    int paddingRightDp, int paddingTopDp, int paddingBottomDp, int marginLeftDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float scaled = Resources.getSystem().getDisplayMetrics().scaledDensity;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSizeSp * scaled;
        this.radius = radiusDp * density;
        this.paddingLeft = paddingLeftDp * density;
        this.paddingRight = paddingRightDp * density;
        this.paddingTop = paddingTopDp * density;
        this.paddingBottom = paddingBottomDp * density;
        this.marginLeft = marginLeftDp * density;
    }

    private Paint tagPaint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        return p;
    }

    /** Width the given text takes as a tag, margin and padding included. */
    public float getTextWidth(String text) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize);
        return p.measureText(text == null ? "" : text) + paddingLeft + paddingRight + marginLeft;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(tagPaint(paint).measureText(text, start, end) + paddingLeft + paddingRight + marginLeft);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint p = tagPaint(paint);
        Paint.FontMetrics fm = p.getFontMetrics();
        float width = p.measureText(text, start, end);
        float centerY = (top + bottom) / 2f;
        float textHeight = fm.descent - fm.ascent;
        RectF rect = new RectF(x + marginLeft, centerY - textHeight / 2 - paddingTop,
                x + marginLeft + width + paddingLeft + paddingRight, centerY + textHeight / 2 + paddingBottom);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, bg);
        p.setColor(textColor);
        canvas.drawText(text, start, end, rect.left + paddingLeft, centerY - (fm.ascent + fm.descent) / 2, p);
    }
}
