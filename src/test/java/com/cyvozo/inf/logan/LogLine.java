package com.cyvozo.inf.logan;

/** Test support: writes one line into the log store the app opened (LoganCore is package-private). */
public final class LogLine {
    private LogLine() {
    }

    public static void write(String tag, String message) {
        LoganCore.getInstance(null).writeLog(tag, message, 3, 0, null, null, null, null);
    }
}
