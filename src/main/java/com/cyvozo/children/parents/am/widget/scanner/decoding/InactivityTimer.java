package com.cyvozo.children.parents.am.widget.scanner.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a decode, so the camera is not left running.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finisher = activity::finish;
        onActivity();
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        handler.removeCallbacks(finisher);
        if (!activity.isFinishing()) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
