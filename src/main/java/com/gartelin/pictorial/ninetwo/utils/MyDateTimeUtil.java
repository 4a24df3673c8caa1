package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of posts, comments and messages as text. Server times are in seconds.
 */
public final class MyDateTimeUtil {
    private static final long WEEK_MS = 7 * DateUtils.DAY_IN_MILLIS;

    private MyDateTimeUtil() {
    }

    /**
     * Relative text ("5 minutes ago", "yesterday", ...) for the last seven days, else the date.
     */
    public static String translateDate(Context context, long seconds) {
        long ms = toMillis(seconds);
        long now = System.currentTimeMillis();
        if (Math.abs(now - ms) < WEEK_MS) {
            return DateUtils.getRelativeTimeSpanString(ms, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return format("yyyy-MM-dd", ms);
    }

    public static String transTimeForMessageV3(Context context, long seconds) {
        return translateDate(context, seconds);
    }

    /** Date and time of a report, e.g. 2024-05-01 13:45. */
    public static String transTimeForReportPush(long time) {
        return format("yyyy-MM-dd HH:mm", toMillis(time));
    }

    /** "1714521600" gives "2024-05-01" (local time); text that is no number is returned as it is. */
    public static String secondsTimeStamp2yyyy_mm_dd(String seconds) {
        try {
            return format("yyyy-MM-dd", Long.parseLong(seconds.trim()) * 1000);
        } catch (Exception e) {
            return seconds;
        }
    }

    /** Values below 10^11 are taken as seconds, larger ones as milliseconds. */
    private static long toMillis(long time) {
        return time < 100_000_000_000L ? time * 1000 : time;
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
