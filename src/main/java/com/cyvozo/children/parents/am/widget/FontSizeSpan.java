/*
 * Draws its text range with a fixed pixel size and an optional color, and centers the glyphs
 * vertically within the line. Android calls getSize to measure the range and draw to paint it.
 * Both calls run the same style step, so the measured width matches the drawn text.
 */
package com.cyvozo.children.parents.am.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FontSizeSpan extends ReplacementSpan {
    private int fontSize;
    /**
     * Zero means no color override, so the paint keeps its own color.
     */
    private int fontColor;

    public FontSizeSpan(int fontSize) {
        this.fontSize = fontSize;
    }

    public FontSizeSpan(int fontSize, int fontColor) {
        this.fontSize = fontSize;
        this.fontColor = fontColor;
    }

    /**
     * Mutates the passed paint directly, without making a copy.
     */
    private Paint applyFontStyle(Paint paint) {
        paint.setTextSize(fontSize);
        if (fontColor != 0) {
            paint.setColor(fontColor);
        }
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence currentString = text.subSequence(start, end);
        applyFontStyle(paint);

        Paint.FontMetricsInt metric = paint.getFontMetricsInt();
        // fontHeight over 2 equals y plus the midpoint of ascent and descent, which is the glyph
        // center. The baseline moves by the glyph center's distance from the line midpoint. For
        // y=50, ascent=-30, descent=10, top=10 and bottom=60: fontHeight is 80, so newY = 50 - (40
        // - 35) = 45, and the glyph center lands at 35.
        int fontHeight = metric.descent + y + y + metric.ascent;
        int newY = y - (fontHeight / 2 - (top + bottom) / 2);
        canvas.drawText(currentString.toString(), x, newY, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence currentString = text.subSequence(start, end);
        // The font metrics object is left untouched, so the span changes the width but not the
        // line height.
        return (int) applyFontStyle(paint).measureText(currentString.toString());
    }


}
