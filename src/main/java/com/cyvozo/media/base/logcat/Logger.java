package com.cyvozo.media.base.logcat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each log call to every registered LogAdapter (L.init adds the logcat and file adapters).
 * Calls without a tag use L.DEFAULT_TAG.
 */
public final class Logger {

    private static final List<LogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        synchronized (logAdapters) {
            logAdapters.add(adapter);
        }
    }

    public static void clearLogAdapters() {
        synchronized (logAdapters) {
            logAdapters.clear();
        }
    }

    public static void updateLogFolder() {
        for (LogAdapter adapter : adapters()) {
            adapter.updateLogFolder();
        }
    }

    public static void log(int priority, @Nullable String tag, @Nullable String message) {
        String text = message == null ? "null" : message;
        for (LogAdapter adapter : adapters()) {
            adapter.log(priority, tag, text);
        }
    }

    public static void log(@Nullable String tag, @Nullable String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void d(@Nullable String tag, @Nullable String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void d(@Nullable String message) {
        log(Log.DEBUG, L.DEFAULT_TAG, message);
    }

    public static void i(@Nullable String tag, @Nullable String message) {
        log(Log.INFO, tag, message);
    }

    public static void w(@Nullable String tag, @Nullable String message) {
        log(Log.WARN, tag, message);
    }

    public static void e(@Nullable String tag, @Nullable String message) {
        log(Log.ERROR, tag, message);
    }

    public static void e(@Nullable String message) {
        log(Log.ERROR, L.DEFAULT_TAG, message);
    }

    public static void e(@Nullable String message, @Nullable Throwable t) {
        log(Log.ERROR, L.DEFAULT_TAG, message + "\n" + L.getStackTraceString(t));
    }

    public static void wtf(@Nullable String tag, @Nullable String message) {
        log(Log.ASSERT, tag, message);
    }

    public static void debug(@Nullable String message) {
        log(Log.DEBUG, L.DEFAULT_TAG, message);
    }

    public static void debug(@Nullable String tag, @Nullable String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void info(@Nullable String message) {
        log(Log.INFO, L.DEFAULT_TAG, message);
    }

    public static void info(@Nullable String tag, @Nullable String message) {
        log(Log.INFO, tag, message);
    }

    public static void error(@Nullable String message) {
        log(Log.ERROR, L.DEFAULT_TAG, message);
    }

    private static List<LogAdapter> adapters() {
        synchronized (logAdapters) {
            return new ArrayList<>(logAdapters);
        }
    }
}
