package com.cyvozo.inf.logan;

/**
 * Limits handed to a LoganBackend before it opens: the largest file and how long logs are kept.
 */
class LoganSettings {
    long maxFileSize = 10 * 1024 * 1024L;
    long maxAge = 7 * 24 * 60 * 60 * 1000L;

    LoganSettings() {
    }

    LoganSettings(long maxFileSize, long maxAge) {
        this.maxFileSize = maxFileSize;
        this.maxAge = maxAge;
    }
}
