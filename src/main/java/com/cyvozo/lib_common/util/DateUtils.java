/*
 * Formats epoch milliseconds and parses text into dates for display. It mostly uses shared
 * SimpleDateFormat instances fixed to Locale.CHINA, along with Android DateFormat patterns and a
 * fixed table of Chinese weekday names. The shared formats use the device's default time zone
 * unless a Gmt8 method has changed them. formatWithGmt8 sets GMT+8 on whatever instance it
 * receives and leaves it set. So after formatNow or formatDashDateTimeGmt8, the shared
 * dashDateTimeSecondsFormat, which parseDashDateTime also uses, stays in GMT+8. The parsers return
 * null instead of throwing when the text cannot be parsed.
 */
package com.cyvozo.lib_common.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * The pattern has two spaces between the date and the time; dotDateTimeFormat below is the
     * single-space variant.
     */
    public static final SimpleDateFormat dotDateTimeDoubleSpaceFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    public static final SimpleDateFormat monthDayDotFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);
    public static final SimpleDateFormat monthDayDashFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dashDateTimeSecondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);
    public static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dashDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat dashDateTimeNewlineFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeDashFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private static final SimpleDateFormat shortChineseDateFormat = new SimpleDateFormat("yy年MM月dd日", Locale.CHINA);
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the L suffix makes the product a long.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    private static final Calendar chinaCalendar = Calendar.getInstance(Locale.CHINA);
    private static SimpleDateFormat slashMonthDayFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one in weekdayName.
     */
    private static String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatDotDateGmt8(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // A new instance is made on each call, so setting the zone here leaves the shared
        // dotDateFormat field unchanged.
        SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        dotDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dotDateFormat.format(date);
    }

    public static String formatHourMinuteGmt8(long timeInMillis) {
        // Zero is treated as "no time" and gives an empty string instead of the GMT+8 hour of the
        // epoch.
        if (timeInMillis == 0) {
            return "";
        }
        Date date = new Date(timeInMillis);
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        hourMinuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return hourMinuteFormat.format(date);
    }

    /**
     * Returns null for null or empty text, and also when the text does not match yyyy-MM-dd, after
     * printing the stack trace.
     */
    public static Date parseDashDate(String dateStr) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                date = dashDateFormat.parse(dateStr);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the shared seconds format, so the text must be yyyy-MM-dd HH:mm:ss. It is read in
     * whatever zone that format currently holds.
     */
    public static Date parseDashDateTime(String dateStr) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                date = dashDateTimeSecondsFormat.parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Compares only the day-of-month fields in the default zone, ignoring month and year; for
     * example, the 3rd minus the 28th gives -25.
     */
    public static int dayOfMonthDiff(long aMillis, long bMillis) {
        Calendar a = Calendar.getInstance();
        a.setTime(new Date(aMillis));
        Calendar b = Calendar.getInstance();
        b.setTime(new Date(bMillis));
        return b.get(Calendar.DAY_OF_MONTH) - a.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化日期时间
     */
    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 指定formatter解析日期
     */
    public static Date parseDate(String pattern, String dateStr) {
        // A fresh formatter per call lets any pattern be used without touching the shared fields;
        // on a parse failure it returns null.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDotDateTimeDoubleSpace(long timeInMillis) {
        Date date = new Date(timeInMillis);
        return dotDateTimeDoubleSpaceFormat.format(date);
    }

    /**
     * Android DateFormat formats both values in the device's default time zone, giving "yyyy.MM.dd
     * HH:mm-HH:mm" with only the end time after the dash.
     */
    public static String formatTimeRange(long fromGmt8Millis, long toGmt8Millis) {
        return String.format("%s-%s", DateFormat.format("yyyy.MM.dd HH:mm", fromGmt8Millis).toString(),
                DateFormat.format("HH:mm", toGmt8Millis).toString());
    }

    public static String formatTimeRangeWithWeekday(long fromGmt8Millis, long toGmt8Millis) {
        // The weekday of the start time is appended in full-width parentheses, as DateFormat's E
        // renders it for the device locale.
        return String.format("%s-%s", DateFormat.format("yyyy.MM.dd HH:mm", fromGmt8Millis).toString(),
                DateFormat.format("HH:mm", toGmt8Millis).toString() + DateFormat.format("（E）", fromGmt8Millis));
    }

    // 04.05 周四 00:00-01:00
    public static String formatDateWeekTimeRange(long fromGmt8Millis, long toGmt8Millis) {
        // "_" is not a pattern letter, so DateFormat leaves it in place; it is then replaced with
        // the name from weekdayNames, making the weekday independent of the locale.
        return DateFormat.format("MM.dd _ HH:mm", fromGmt8Millis).toString().replace("_", weekdayName(fromGmt8Millis))
                + DateFormat.format("-HH:mm", toGmt8Millis);
    }

    /**
     * 日期范围
     */
    public static String formatDateRange(long fromGmt8Millis, long toGmt8Millis) {
        // The year is printed only for the start, giving "yyyy.MM.dd-MM.dd".
        return String.format("%s-%s", DateFormat.format("yyyy.MM.dd", fromGmt8Millis).toString(),
                DateFormat.format("MM.dd", toGmt8Millis).toString());
    }

    /**
     * 时间为分钟数HH:mm
     */
    public static String formatMinutesToClock(int minutes) {
        // Negative input is clamped to zero. Hours do not wrap, so 125 gives "02:05" and 1500
        // gives "25:00".
        if (minutes < 0) {
            minutes = 0;
        }
        int hour = minutes / 60;
        int minute = minutes % 60;
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }

    /**
     * 时间为秒数 HH:mm:ss
     */
    public static String formatSecondsToClock(int secs) {
        if (secs < 0) {
            secs = 0;
        }
        int minutes, hours, seconds;
        // For example, 3725 s gives 62 minutes and 1 hour, with 5 s left over. Reducing the
        // minutes mod 60 afterwards gives "01:02:05".
        minutes = secs / 60;
        hours = minutes / 60;
        seconds = secs % 60;

        minutes = minutes % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The current time in milliseconds, as a message's timestamp. */
    public static long getTimestamp() {
        return currentTimeMillis();
    }

    /**
     * Goes through formatDashDateTimeGmt8, so it gives yyyy-MM-dd HH:mm:ss in GMT+8 and leaves the
     * shared seconds format set to GMT+8.
     */
    public static String formatNow() {
        return formatDashDateTimeGmt8(DateUtils.currentTimeMillis());
    }

    /**
     * The zone of the caller's format is switched to GMT+8 and stays that way after the call.
     */
    public static String formatNowWith(SimpleDateFormat dateFormat) {
        return formatWithGmt8(DateUtils.currentTimeMillis(), dateFormat);
    }

    /**
     * 时间为Millis格式化显示为yyyy.MM.dd
     */
    public static String formatDotDate(long timeInMillis) {
        // Zero gives an empty string; any other value is formatted with the shared dot format in
        // its current zone.
        if (timeInMillis == 0) {
            return "";
        }
        Date date = new Date(timeInMillis);
        return dotDateFormat.format(date);
    }

    /**
     * Produces "MM.dd 周X HH:mm~HH:mm"; the weekday and dates come from the start time, and only
     * the end time's clock is used.
     */
    public static String formatShortRange(long existAtStart, long existAtEnd) {
        return (monthDayDotFormat.format(existAtStart) + " " + weekdayName(existAtStart) + " "
                + hourMinuteFormat.format(existAtStart) + "~" + hourMinuteFormat.format(existAtEnd));
    }

    /**
     * For zero, the date part is empty but a weekday is still appended.
     */
    public static String formatDateWithWeekday(long timeInMillis) {
        return (formatDotDate(timeInMillis) + " " + weekdayName(timeInMillis));
    }

    public static String formatMonthDayWeekdayTimeSeconds(long timeInMillis) {
        return (monthDayDotFormat.format(timeInMillis) + " " + weekdayName(timeInMillis) + " "
                + hourMinuteSecondFormat.format(timeInMillis));
    }

    public static String formatMonthDayWeekdayHourMinute(long timeInMillis) {
        return monthDayDashFormat.format(timeInMillis) + " " + weekdayName(timeInMillis) + " "
                + hourMinuteFormat.format(timeInMillis);
    }

    /**
     * Both times are parsed as HH:mm, so an unparseable value yields null and the loop then throws
     * a NullPointerException. groupingMinute must be positive for the loop to advance.
     */
    public static List<String> buildTimeSlots(String startTime, String endTime, int groupingMinute) {
        Date minDate = parseDate("HH:mm", startTime);
        Date maxDate = parseDate("HH:mm", endTime);
        List<String> slotTimes = new ArrayList<>();

        // With 09:00 to 10:00 and a step of 25, the result is 09:00, 09:25, 09:50, then 10:00,
        // which is added because 10:15 overshoots. With a step of 30, the result is 09:00, 09:30,
        // 10:00, and nothing is added, because the last slot already equals the end.
        while (minDate.getTime() <= maxDate.getTime()) {
            String timeText = formatDate("HH:mm", minDate);
            slotTimes.add(timeText);

            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.setTime(minDate);
            nextCalendar.add(Calendar.MINUTE, groupingMinute);
            // 最后一段不足间隔时补上结束时间
            if (nextCalendar.getTime().getTime() > maxDate.getTime() && !minDate.equals(maxDate)) {
                slotTimes.add(formatDate("HH:mm", maxDate));
            }
            // The step comes from the Calendar copy, and the loop ends once it passes maxDate.
            minDate = nextCalendar.getTime();
        }
        return slotTimes;
    }

    /**
     * 时间为Millis格式化显示为MM/dd
     */
    public static String formatSlashDate(long timeInMillis) {
        if (timeInMillis == 0) {
            return "";
        }
        Date date = new Date(timeInMillis);
        return slashMonthDayFormat.format(date);
    }

    /**
     * For zero, the date part is empty, so the result starts with "/".
     */
    public static String formatSlashDateWeekday(long timeInMillis) {
        return formatSlashDate(timeInMillis) + "/" + weekdayName(timeInMillis);
    }

    public static String formatDashDateTimeGmt8(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = dashDateTimeSecondsFormat;
        // This sets the zone on the shared instance, not on a copy, so every later use of
        // dashDateTimeSecondsFormat also formats and parses in GMT+8.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatWithGmt8(timeInMillis, simpleDateFormat);

    }

    public static String formatWithGmt8(long timeInMillis, SimpleDateFormat dateFormat) {
        // Zero and negative times give an empty string, and the format's zone is left unchanged.
        if (timeInMillis > 0) {

            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            Date date = new Date(timeInMillis);
            return dateFormat.format(date);
        }

        return "";
    }

    /**
     * 根据指定时间与当前时间，返回毫秒差
     */
    public static long millisUntil(long until) {
        // Positive when until is in the future, negative once it has passed.
        return until - System.currentTimeMillis();
    }

    /**
     * 根据指定毫秒数返回它为星期几
     */
    public static String weekdayName(long timeInMillis) {
        Date timeDate = new Date(timeInMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeDate);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index of 0
        // to 6 into weekdayNames; Saturday maps to 6, "周六".
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayNames[weekIndex];
    }

    /**
     * 判断两个毫秒数是否为同一天
     */
    public static boolean isSameDay(long aTime, long bTime) {
        // Year, month and day are compared in the default time zone, so two times a few minutes
        // apart across local midnight are different days.
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(new Date(aTime));

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(bTime));
        boolean sameYear = timeCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR);
        sameYear = sameYear && timeCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);
        sameYear = sameYear && timeCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH);

        return sameYear;
    }

    /**
     * 判断指定毫秒数（前移一天）与当前时间是否同一周
     */
    public static boolean isSameWeek(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // The current week and time must be read before calendar is moved to the lookup time,
        // because setTime overwrites them.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        long currentMillis = calendar.getTimeInMillis();

        // The time is shifted back one day (86,400,000 ms) before taking its week. Only the week
        // number is compared, and the two times must also be less than a week apart.
        long lookupTimeMillis = timeInMillis - 24 * 60 * 60 * 1000;
        Date lookupTime = new Date(lookupTimeMillis);
        calendar.setTime(lookupTime);
        int lookupWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return lookupWeek == currentWeek && Math.abs(lookupTimeMillis - currentMillis) < ONE_WEEK_MILLIS;
    }

}
