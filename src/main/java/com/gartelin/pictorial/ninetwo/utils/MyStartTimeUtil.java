package com.gartelin.pictorial.ninetwo.utils;

import java.util.Calendar;

/**
 * Start (00:00 local time, in ms) of today, of this week and of this month.
 */
public final class MyStartTimeUtil {

    private MyStartTimeUtil() {
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static long getTodayStartTime() {
        return today().getTimeInMillis();
    }

    /** The week starts on the locale's first day of the week. */
    public static long getWeekStartTime() {
        Calendar c = today();
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        if (c.getTimeInMillis() > getTodayStartTime()) {
            c.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return c.getTimeInMillis();
    }

    public static long getMonthStartTime() {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
