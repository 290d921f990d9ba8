/*
 * Wraps android.util.Log and adds a fixed prefix to each message. d and i write only while the
 * static debug switch is on, which ZMTrackConfig.setDebugLog sets; e writes in every case.
 */
package com.cyvozo.track.event;

import android.util.Log;

public class ZLog {

    private static final String TAG = "ZMTrack , ";

    private static boolean sIsDebug = false;

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setDebug(boolean debug) {
        sIsDebug = debug;
    }

    public static void d(String tag, String text) {
        if (ZLog.isDebug())
            Log.d(tag, TAG + text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, TAG + text);
    }

    public static void i(String tag, String text) {
        if (ZLog.isDebug())
            Log.i(tag, TAG + text);
    }
}
