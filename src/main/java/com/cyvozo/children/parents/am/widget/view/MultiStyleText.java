package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows a row of styled segments: each {@link Style} is a piece of text with its own colour, size,
 * weight and, for tags, a rounded background with padding and margins. Segments are collected with
 * {@link #append}/{@link #addStyle} and shown by {@link #applyStyles} (also named render/refresh/notifyChanged).
 */
public class MultiStyleText extends AppCompatTextView {

    private final List<Style> styles = new ArrayList<>();

    public MultiStyleText(Context context) {
        super(context);
    }

    public MultiStyleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStyleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiStyleText addStyle(Style style) {
        if (style != null) {
            styles.add(style);
        }
        return this;
    }

    public MultiStyleText append(Style style) {
        return addStyle(style);
    }

    public void clearStyles() {
        styles.clear();
    }

    public void clear() {
        clearStyles();
        setText("");
    }

    public void applyStyles() {
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Style style : styles) {
            int start = builder.length();
            builder.append(style.text);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (style.isTag()) {
                builder.setSpan(new TagSpan(style, density, scaled), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }
            if (style.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(style.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(Math.round(style.textSize * scaled)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.typeface != Typeface.NORMAL) {
                builder.setSpan(new StyleSpan(style.typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public void render() {
        applyStyles();
    }

    public void refresh() {
        applyStyles();
    }

    public void notifyChanged() {
        applyStyles();
    }

    public List<Style> getStyles() {
        return styles;
    }

    /** One segment of the text; made by {@link Builder}. Sizes are in sp (text) and dp (corners, padding, margins). */
    public static class Style {
        final CharSequence text;
        Integer textColor;
        int textSize;
        int typeface = Typeface.NORMAL;
        boolean underline;
        Integer backgroundColor;
        Drawable background;
        boolean tag;
        int cornerRadius;
        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        int marginLeft, marginTop, marginRight, marginBottom;
        int drawablePadding, drawableGravity, drawableAlignment;
        boolean centerVertical;

        Style(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public CharSequence getText() {
            return text;
        }

        boolean isTag() {
            return tag || backgroundColor != null || background != null;
        }

        public static class Builder {
            private final Style style;

            public Builder(CharSequence text) {
                style = new Style(text);
            }

            public Builder textColor(int color) {
                style.textColor = color;
                return this;
            }

            public Builder textSize(int sp) {
                style.textSize = sp;
                return this;
            }

            public Builder textStyle(int typeface) {
                style.typeface = typeface;
                return this;
            }

            public Builder bold() {
                return textStyle(Typeface.BOLD);
            }

            public Builder underline() {
                style.underline = true;
                return this;
            }

            public Builder backgroundColor(int color) {
                style.backgroundColor = color;
                return this;
            }

            public Builder background(Drawable drawable) {
                style.background = drawable;
                return this;
            }

            public Builder drawable(Drawable drawable) {
                return background(drawable);
            }

            public Builder drawablePadding(int dp) {
                style.drawablePadding = dp;
                return this;
            }

            public Builder drawableGravity(int gravity) {
                style.drawableGravity = gravity;
                return this;
            }

            public Builder drawableAlignment(int alignment) {
                style.drawableAlignment = alignment;
                return this;
            }

            public Builder tagStyle() {
                style.tag = true;
                return this;
            }

            public Builder centerVertical() {
                style.centerVertical = true;
                return this;
            }

            public Builder cornerRadius(int dp) {
                style.cornerRadius = dp;
                return this;
            }

            public Builder paddingLeft(int dp) {
                style.paddingLeft = dp;
                return this;
            }

            public Builder paddingRight(int dp) {
                style.paddingRight = dp;
                return this;
            }

            public Builder paddingTop(int dp) {
                style.paddingTop = dp;
                return this;
            }

            public Builder paddingBottom(int dp) {
                style.paddingBottom = dp;
                return this;
            }

            public Builder paddingHorizontal(int dp) {
                return paddingLeft(dp).paddingRight(dp);
            }

            public Builder paddingVertical(int dp) {
                return paddingTop(dp).paddingBottom(dp);
            }

            public Builder marginLeft(int dp) {
                style.marginLeft = dp;
                return this;
            }

            public Builder marginStart(int dp) {
                return marginLeft(dp);
            }

            public Builder marginRight(int dp) {
                style.marginRight = dp;
                return this;
            }

            public Builder marginEnd(int dp) {
                return marginRight(dp);
            }

            public Builder marginTop(int dp) {
                style.marginTop = dp;
                return this;
            }

            public Builder marginBottom(int dp) {
                style.marginBottom = dp;
                return this;
            }

            public Style build() {
                return style;
            }
        }
    }

    /** Draws a tag segment: a rounded background (colour or drawable) with padding, then its text, with margins. */
    private static final class TagSpan extends ReplacementSpan {
        private final Style style;
        private final float density;
        private final float scaledDensity;

        TagSpan(Style style, float density, float scaledDensity) {
            this.style = style;
            this.density = density;
            this.scaledDensity = scaledDensity;
        }

        private Paint textPaint(Paint base) {
            Paint p = new Paint(base);
            if (style.textSize > 0) {
                p.setTextSize(style.textSize * scaledDensity);
            }
            if (style.typeface != Typeface.NORMAL) {
                p.setTypeface(Typeface.create(p.getTypeface(), style.typeface));
            }
            p.setUnderlineText(style.underline);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = textPaint(paint);
            float width = p.measureText(text, start, end);
            if (fm != null) {
                Paint.FontMetricsInt tfm = p.getFontMetricsInt();
                Paint.FontMetricsInt bfm = paint.getFontMetricsInt();
                int ascent = Math.min(bfm.ascent, tfm.ascent - Math.round(style.paddingTop * density));
                int descent = Math.max(bfm.descent, tfm.descent + Math.round(style.paddingBottom * density));
                fm.ascent = ascent;
                fm.top = Math.min(bfm.top, ascent);
                fm.descent = descent;
                fm.bottom = Math.max(bfm.bottom, descent);
            }
            return Math.round(width + (style.paddingLeft + style.paddingRight + style.marginLeft + style.marginRight) * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = textPaint(paint);
            float textWidth = p.measureText(text, start, end);
            Paint.FontMetrics fm = p.getFontMetrics();
            float left = x + style.marginLeft * density;
            float right = left + textWidth + (style.paddingLeft + style.paddingRight) * density;
            float textHeight = fm.descent - fm.ascent;
            float centerY = (top + bottom) / 2f;
            float bgTop = centerY - textHeight / 2f - style.paddingTop * density;
            float bgBottom = centerY + textHeight / 2f + style.paddingBottom * density;
            if (style.background != null) {
                style.background.setBounds((int) left, (int) bgTop, (int) right, (int) bgBottom);
                style.background.draw(canvas);
            } else if (style.backgroundColor != null) {
                Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
                bg.setColor(style.backgroundColor);
                float r = style.cornerRadius * density;
                canvas.drawRoundRect(new RectF(left, bgTop, right, bgBottom), r, r, bg);
            }
            if (style.textColor != null) {
                p.setColor(style.textColor);
            }
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, start, end, left + style.paddingLeft * density, baseline, p);
        }
    }
}
