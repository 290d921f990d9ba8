package com.cyvozo.lib_common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /** Format of a reservation record time. */
    public static final String RESERVE_RECORD = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
