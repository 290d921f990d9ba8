// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served by Maven Central): called members
// only. A vertical wheel of texts: it draws the items around the current one (itemsVisible rows, the current one in
// the middle in the centre colour) and a vertical drag moves the current item by one row per row height dragged
// (wrapping round when cyclic); each change of the current item by the user is reported to the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisible = 5;
    private int gravity = Gravity.CENTER;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private String label;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextSize(float sizeSp) {
        if (sizeSp > 0) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
        }
    }

    public void setItemsVisibleCount(int count) {
        itemsVisible = count % 2 == 0 ? count + 1 : count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the current item as the user would, and reports it. */
    public void selectItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int item = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (item != getCurrentItem()) {
            currentItem = item;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(item);
            }
        }
    }

    private float itemHeight() {
        return (paint.descent() - paint.ascent()) * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        return label == null || label.isEmpty() ? text : text + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float rowHeight = itemHeight();
        float middle = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, paint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, paint);
        if (count == 0) {
            return;
        }
        int current = getCurrentItem();
        int half = itemsVisible / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = current + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = textAt(index);
            paint.setColor(offset == 0 ? textColorCenter : textColorOut);
            float width = paint.measureText(text);
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? getWidth() - width : (getWidth() - width) / 2;
            float y = middle + offset * rowHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = getCurrentItem();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int rows = Math.round((downY - event.getY()) / itemHeight());
                selectItem(downItem + rows);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
