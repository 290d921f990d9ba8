package com.cyvozo.children.parents.am.util;

import android.view.View;

import com.cyvozo.children.parents.am.widget.countdown.CountdownView;

/**
 * Runs a row's countdown only while its view is on screen: starts it (from the given seconds) when
 * attached, stops it when detached, so recycled rows hold no running timers.
 */
public class CountdownAttachListener implements View.OnAttachStateChangeListener {

    private final long countdownSeconds;
    private final CountdownView countdownView;

    public CountdownAttachListener(long countdownSeconds, CountdownView countdownView) {
        this.countdownSeconds = countdownSeconds;
        this.countdownView = countdownView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (countdownSeconds > 0) {
            countdownView.start(countdownSeconds * 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        countdownView.stop();
    }
}
