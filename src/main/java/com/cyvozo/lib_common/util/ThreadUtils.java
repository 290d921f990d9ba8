package com.cyvozo.lib_common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread posting.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs the task later on the main thread: its callers hand socket and media events on to views. */
    public static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Drops the tasks not run yet. */
    public static void release() {
        MAIN.removeCallbacksAndMessages(null);
    }
}
