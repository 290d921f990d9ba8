/*
 * Turns each log call into one text line made of a timestamp, pid-tid, process name, level letter,
 * tag and message, and passes it to a LogStrategy, which by default is a DiskLogStrategy. Line
 * breaks inside the message are replaced so that one call gives one line. The Builder fills in any
 * date, format or strategy left unset. The same Date and SimpleDateFormat instances are used by
 * every call, and log changes the Date each time.
 */
package com.cyvozo.media.base.logcat;

import android.os.Build;
import android.system.Os;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.media.base.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CsvFormatStrategy implements FormatStrategy {

    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String NEW_LINE_REPLACEMENT = " <br> ";
    private static final String SEPARATOR = " ";

    private Date date;
    private SimpleDateFormat dateFormat;
    private LogStrategy logStrategy;
    private String tag;

    @Nullable
    private String formatTag(@Nullable String tag) {
        // Keeps the base tag when the given tag is rejected by StringUtils.isNull or already
        // equals it, and otherwise appends the given tag. With the Builder's default base "" and a
        // tag "ZMSDK_Net", the result is "ZMSDK_Net".
        if (StringUtils.isNull(tag) || StringUtils.equals(this.tag, tag)) {
            return this.tag;
        }
        return this.tag + tag;
    }

    @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
        tag = formatTag(tag);

        // Resets the one shared Date in place instead of creating a new Date for each entry.
        date.setTime(System.currentTimeMillis());

        StringBuilder builder = new StringBuilder();

        // human-readable date/time
        builder.append(dateFormat.format(date));

        builder.append(SEPARATOR);

        // pid-tid of process
        builder.append(android.os.Process.myPid())
                .append("-");
        // Os.gettid exists only from API 21, so older devices use Process.myTid instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            builder.append(Os.gettid());
        }else {
            builder.append(android.os.Process.myTid());
        }

        // process name, level and tag
        builder.append("/")
                .append(L.getProcessName())
                .append(SEPARATOR)
                .append(L.logLevel(priority))
                .append("/")
                .append(tag)
                .append(": ");

        builder.append(SEPARATOR);

        // add message
        builder.append(message.contains(NEW_LINE) ? message.replaceAll(NEW_LINE, NEW_LINE_REPLACEMENT) : message);
        // The terminator is added here because DiskLogStrategy appends the content exactly as
        // given.
        builder.append(NEW_LINE);
        logStrategy.log(priority, tag, builder.toString());
    }

    @Override
    public void updateLogFolder() {
        logStrategy.updateLogFolder();
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private CsvFormatStrategy(){

    }
    static final class Builder {
        private String tag;
        private Date date;
        private SimpleDateFormat dateFormat;
        private LogStrategy logStrategy;

        Builder() {
            tag = "";
        }

        @NonNull
        public CsvFormatStrategy build() {
            // Any null field is replaced by its default and written back into the Builder. A
            // second build therefore shares the same Date, format and DiskLogStrategy, and with
            // them the same writer thread.
            CsvFormatStrategy csvFormatStrategy = new CsvFormatStrategy();
            csvFormatStrategy.tag = this.tag;
            if (this.date == null) {
                this.date = new Date();
            }
            csvFormatStrategy.date = this.date;
            if (this.dateFormat == null) {
                // Locale.UK keeps the digits and separators fixed whatever the device locale is.
                this.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            }
            csvFormatStrategy.dateFormat = this.dateFormat;
            if (this.logStrategy == null) {
                this.logStrategy = new DiskLogStrategy();
            }
            csvFormatStrategy.logStrategy = this.logStrategy;
            return csvFormatStrategy;
        }

        @NonNull
        public Builder date(@Nullable Date val) {
            date = val;
            return this;
        }

        @NonNull
        public Builder dateFormat(@Nullable SimpleDateFormat val) {
            dateFormat = val;
            return this;
        }

        @NonNull
        public Builder logStrategy(@Nullable LogStrategy val) {
            logStrategy = val;
            return this;
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }
    }
}
