package com.cyvozo.children.parents.am.util;

import android.util.Log;

/**
 * The app's debug log: writes to logcat under a tag (DEFAULT_TAG when none is given).
 */
public final class LogUtils {

    public static final String DEFAULT_TAG = "cyvozo";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logD(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    /** Message first, then the tag. */
    public static void log(String msg, String tag) {
        Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    /** Tagged with the caller's class name. */
    public static void log(Object caller, String msg) {
        Log.d(caller == null ? DEFAULT_TAG : caller.getClass().getSimpleName(), String.valueOf(msg));
    }
}
