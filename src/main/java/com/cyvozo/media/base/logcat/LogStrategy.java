package com.cyvozo.media.base.logcat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Final destination of an already formatted line.
 */
interface LogStrategy {

    /**
     * @param level Log level
     * @param tag Explicit or inferred tag
     * @param message Formatted log message
     */
    void log(int level, @Nullable String tag, @NonNull String message);

    /**
     * 更新日志文件夹名称
     *
     */
    void updateLogFolder();
}
