package com.gartelin.pictorial.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps as text.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    /** The current time in milliseconds, as text (request messageID / timeStamp). */
    public static String NOW() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Calendar day, e.g. 2024-05-01. */
    public static String getTimeOfDay(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** Hour of the day, two digits (00-23). */
    public static String getTimeOfDay2(long ms) {
        return format("HH", ms);
    }

    /** Date for display, e.g. 2024/05/01. */
    public static String getTimeOfDay3(long ms) {
        return format("yyyy/MM/dd", ms);
    }

    /** Date and time for display, e.g. 2024-05-01 13:45. */
    public static String TSTR_2(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /** Day stamp, e.g. 20240501. */
    public static String TSTR_3(long ms) {
        return format("yyyyMMdd", ms);
    }
}
