package com.cyvozo.children.parents.am.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page indicator under the home banners: one short bar per page, the current one longer and darker.
 * setSize gives the page count, setCurrentIndex the page shown.
 */
public class HomeIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size;
    private int currentIndex;

    public HomeIndicator(Context context) {
        this(context, null);
    }

    public HomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
        this.size = Math.max(size, 0);
        if (currentIndex >= this.size) {
            currentIndex = 0;
        }
        setVisibility(this.size > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public int getSize() {
        return size;
    }

    public void setCurrentIndex(int index) {
        if (size > 0) {
            currentIndex = ((index % size) + size) % size;
        }
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float dot = 4 * density;
        float current = 10 * density;
        float gap = 4 * density;
        float total = current + (size - 1) * dot + (size - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dot) / 2f;
        for (int i = 0; i < size; i++) {
            float w = i == currentIndex ? current : dot;
            paint.setColor(i == currentIndex ? Color.parseColor("#FF8A00") : Color.parseColor("#33000000"));
            rect.set(x, top, x + w, top + dot);
            canvas.drawRoundRect(rect, dot / 2, dot / 2, paint);
            x += w + gap;
        }
    }
}
