/*
 * Custom month grid cell for the calendar library. A selected day gets a red bitmap behind it, and
 * the label is the day number, or "今" for today. A day with a scheme color gets a small dot under
 * the label, white when the day is selected. All dimensions are converted from dp to pixels once
 * in the constructor, and the bitmap is decoded lazily on the first selected draw, then reused.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.cyvozo.children.parents.aidl.R;

public class CustomMonthView extends MonthView {
    private Paint whitePaint = new Paint();
    private Paint lunarPaint = new Paint();
    private Paint schemePaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private int lunarSize;
    private float topMargin;
    private int dotOffset;
    private float dotRadius;
    private float baseLineOffset;
    private int bitmapLeftOffset;
    private int bitmapTopOffset;
    private int textGap;
    Bitmap redBitmap = null;

    public CustomMonthView(Context context) {
        super(context);

        whitePaint.setTextSize(dpToPx(context, 8));
        whitePaint.setColor(0xffffffff);
        whitePaint.setAntiAlias(true);
        whitePaint.setFakeBoldText(true);

        lunarPaint.setColor(0xff489dff);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setFakeBoldText(true);
        highlightPaint.setColor(0xFFffffff);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xffeaeaea);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);

        topMargin = dpToPx(getContext(), 7);
        dotOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2.5f);
        Paint.FontMetrics metrics = highlightPaint.getFontMetrics();
        // Baseline offset is topMargin plus half the full font height minus the descent, plus 1dp.
        baseLineOffset = topMargin - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
        // A software layer is needed for the BlurMaskFilter set below to render, since
        // hardware-accelerated canvases ignore it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, highlightPaint);
        highlightPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        bitmapLeftOffset = dpToPx(getContext(), 26);
        bitmapTopOffset = dpToPx(getContext(), 24);
        textGap = dpToPx(getContext(), 2);
    }

    /**
     * Rounds to the nearest pixel, e.g. 2.5dp at density 3 gives 7.5 + 0.5 = 8 px, and 26dp at
     * density 2 gives 52.5, truncated to 52.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        lunarPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer math divides before multiplying, e.g. a 100 px cell gives 100 / 11 = 9, then 45.
        lunarSize = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (redBitmap == null) {
            redBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.calendar_pic_red);
        }
        canvas.drawBitmap(redBitmap, cx - bitmapLeftOffset, cy - bitmapTopOffset, null);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        final int top = y - (textGap + textGap / 2);
        String daySelect = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(daySelect, cx, mTextBaseLine + top, mSelectTextPaint);
        } else {
            // Today's paint wins over the month check, then current-month days use their paint,
            // and all others use the other-month paint.
            canvas.drawText(daySelect, cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (calendar.getSchemeColor() == 0) {
            return;
        }
        if (isSelected(calendar)) {
            // White keeps the dot visible on top of the red selection bitmap.
            schemePaint.setColor(0xFFFFFFFF);
        } else {
            if (calendar.getSchemeColor() != 0) {
                schemePaint.setColor(calendar.getSchemeColor());
            } else {
                schemePaint.setColor(Color.GRAY);
            }
        }
        // The dot sits 3 dotOffset plus 3 textGap above the cell bottom, e.g. at density 2 that is
        // 18 + 12 = 30 px up, with radius 5 px.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dotOffset * 3 - textGap * 3, dotRadius, schemePaint);
    }
}
