package com.cyvozo.media.base.logcat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each log line to every registered {@link LogAdapter} (logcat and file).
 */
final class Logger {

    private static final List<LogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    static synchronized void addLogAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    static synchronized void clearLogAdapters() {
        logAdapters.clear();
    }

    static void d(@Nullable String tag, @NonNull String message) {
        log(Log.DEBUG, tag, message);
    }

    static void i(@Nullable String tag, @NonNull String message) {
        log(Log.INFO, tag, message);
    }

    static void w(@Nullable String tag, @NonNull String message) {
        log(Log.WARN, tag, message);
    }

    static void e(@Nullable String tag, @NonNull String message) {
        log(Log.ERROR, tag, message);
    }

    static void wtf(@Nullable String tag, @NonNull String message) {
        log(Log.ASSERT, tag, message);
    }

    static synchronized void log(int priority, @Nullable String tag, @Nullable String message) {
        String msg = message == null ? "null" : message;
        for (LogAdapter adapter : logAdapters) {
            adapter.log(priority, tag, msg);
        }
    }

    static synchronized void updateLogFolder() {
        for (LogAdapter adapter : logAdapters) {
            adapter.updateLogFolder();
        }
    }
}
