package com.cyvozo.children.parents.am.modules.video.playback.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The playback's loading or download progress over the whole screen; shows the current value. */
public class PopLoadingWindow extends PopupWindow {

    private final TextView text;
    private boolean cancelled;

    public PopLoadingWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("加载中");
        setContentView(text);
    }

    /** Shows the progress, e.g. "45%"; an empty value shows the plain loading text. */
    public void setCurrentValue(String value) {
        if (cancelled) {
            return;
        }
        text.setText(value == null || value.isEmpty() ? "加载中" : "加载中 " + value);
    }

    /** Marks the loading as given up; later values are no longer shown. */
    public void cancle() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
