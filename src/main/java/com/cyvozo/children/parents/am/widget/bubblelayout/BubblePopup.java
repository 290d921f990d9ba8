package com.cyvozo.children.parents.am.widget.bubblelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bubble of text shown under an anchor view (the lesson rule tip of the lesson lists); a tap outside
 * closes it. The lists call it under several names: setContent/setTipContent, show/showAt/showTip.
 */
public class BubblePopup extends PopupWindow {

    private final TextView contentView;

    public BubblePopup(Context context) {
        super(context);
        contentView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xCC000000);
        bubble.setCornerRadius(padding);
        contentView.setBackground(bubble);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new GradientDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setTipContent(CharSequence content) {
        setContent(content);
    }

    /** Shows the bubble under the anchor, moved by the offsets; an anchor not on screen shows nothing. */
    public void show(View anchor, int xOff, int yOff) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        showAsDropDown(anchor, xOff, yOff);
    }

    public void showAt(View anchor, int xOff, int yOff) {
        show(anchor, xOff, yOff);
    }

    public void showTip(View anchor, int xOff, int yOff) {
        show(anchor, xOff, yOff);
    }
}
