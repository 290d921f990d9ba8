/*
 * Sends log calls and folder updates to a CsvFormatStrategy built with all defaults, but only
 * while L.isLogFileOut allows file output.
 */
package com.cyvozo.media.base.logcat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class LogFileAdapter implements LogAdapter {

    @NonNull private final FormatStrategy formatStrategy;

    public LogFileAdapter() {
        // With no strategy set, build creates a DiskLogStrategy, which starts its own writer
        // thread.
        formatStrategy = new CsvFormatStrategy.Builder().build();
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        if(!L.isLogFileOut()){
            return;
        }
        formatStrategy.log(level, tag, message);
    }

    @Override
    public  void updateLogFolder() {

        if(!L.isLogFileOut()){
            return;
        }
        formatStrategy.updateLogFolder();
    }
}
