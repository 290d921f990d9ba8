package com.cyvozo.media.base.logcat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a raw log call into a formatted line for a LogStrategy.
 */
interface FormatStrategy {


    /**
     * @param priority e.g: android.util.Log.VERBOSE, android.util.Log.WARN, android.util.Log.ERROR
     * @param tag Custom tag for grouping period of logs, generally a short string.
     * @param message The message you would like logged.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);

    /**
     * Passes a change of log file name down to the storage strategy.
     */
    void updateLogFolder();
}
