/*
 * Colors the first occurrence of one substring inside a fixed string. Callers set the substring
 * and a color resource id with setHighlight, then call applyHighlight, then take the result from
 * getSpannable. The builder keeps a single SpannableStringBuilder, so each apply adds one more
 * span to it.
 */
package com.cyvozo.lib_common.util;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class HighlightBuilder {
    private int highlightStart = 0;
    private int highlightEnd = 0;
    private int highlightColor;
    private String highlightStr;
    private String wholeStr;
    private SpannableStringBuilder spannable;
    private Context context;

    public HighlightBuilder(Context context, String wholestr) {
        this.context = context;
        this.wholeStr = wholestr;
        spannable = new SpannableStringBuilder(wholeStr);
    }

    public static boolean isBlank(EditText ed) {
        String input = ed.getText().toString();
        // Empty or whitespace-only input counts as blank.
        if (input == null || input.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * applyHighlight
     */
    public HighlightBuilder applyHighlight() {
        // Returns null instead of this when either string is empty or the substring is absent, so
        // chained calls must check before using the result.
        if(TextUtils.isEmpty(wholeStr) ||TextUtils.isEmpty(highlightStr))
            return null;
        if (wholeStr.contains(highlightStr)) {
            // Example: wholeStr "Pay 30 now" and highlight "30" give start 4 and end 6.
            highlightStart = wholeStr.indexOf(highlightStr);
            highlightEnd = highlightStart + highlightStr.length();
        } else {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            highlightColor = context.getResources().getColor(highlightColor, null);
        else
            highlightColor = context.getResources().getColor(highlightColor);
        ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
        spannable.setSpan(span, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpannable() {
        if (spannable != null) {
            return spannable;
        }
        return null;
    }

    public HighlightBuilder setHighlight(String substring, int color) {
        this.highlightStr = substring;
        this.highlightColor = color;
        return this;
    }
}
