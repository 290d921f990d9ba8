/*
 * Custom single-week row cell for the calendar library, drawn like the month view but with no row
 * offset. The selected day gets a red bitmap, and the label shows the day number, or "今" for
 * today. Days with a scheme color get a dot below the label, white when selected. Dimensions are
 * converted from dp once in the constructor, and the bitmap is decoded on first use and kept.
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
import com.haibin.calendarview.WeekView;
import com.cyvozo.children.parents.aidl.R;

public class CustomWeekView extends WeekView {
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

    public CustomWeekView(Context context) {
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

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xffeaeaea);
        topMargin = dpToPx(getContext(), 7);
        dotOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2.5f);
        Paint.FontMetrics metrics = highlightPaint.getFontMetrics();
        // Offset is topMargin plus half the font's full height minus its descent, plus 1dp.
        baseLineOffset = topMargin - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
        // BlurMaskFilter only draws on a software layer, so hardware acceleration is switched off
        // for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, highlightPaint);
        highlightPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        bitmapLeftOffset = dpToPx(getContext(), 26);
        bitmapTopOffset = dpToPx(getContext(), 24);
        textGap = dpToPx(getContext(), 2);
    }

    /**
     * Adds 0.5 before truncating to round, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        lunarPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Division runs first in integers, e.g. a 60 px cell gives 60 / 11 = 5, then 25.
        lunarSize = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (redBitmap == null) {
            redBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.calendar_pic_red);
        }
        canvas.drawBitmap(redBitmap, cx - bitmapLeftOffset, cy - bitmapTopOffset, null);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        final int top = -(textGap + textGap / 2);
        String daySelect = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(daySelect, cx, mTextBaseLine + top, mSelectTextPaint);
        } else {
            // The paint is chosen in order: today's, then current month's, then other month's.
            canvas.drawText(daySelect, cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (calendar.getSchemeColor() == 0) {
            return;
        }
        if (isSelected(calendar)) {
            // A white dot stays visible over the red selection bitmap.
            schemePaint.setColor(0xFFFFFFFF);
        } else {
            if (calendar.getSchemeColor() != 0) {
                schemePaint.setColor(calendar.getSchemeColor());
            } else {
                schemePaint.setColor(Color.GRAY);
            }
        }
        // The dot's center sits 3 dotOffset plus 3 textGap above the row bottom, e.g. 9 + 6 = 15
        // px at density 1.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dotOffset * 3 - textGap * 3, dotRadius, schemePaint);
    }
}
