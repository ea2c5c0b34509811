/*
 * Holds millisecond durations as int constants, compares timestamp gaps against them, and converts
 * between seconds and milliseconds.
 */
package com.obtatec.change.framework.util;

public class DateUtil {
    public final static int HOURS_2 = 1000 * 60 * 60 * 2;
    public final static int HOURS_4 = 1000 * 60 * 60 * 4;
    public static final int HOURS_8 = 1000 * 60 * 60 * 8;
    public static final int HOURS_24 = 1000 * 60 * 60 * 24;
    public static final int HOURS_HALF = 1000 * 60 * 30;
    public static final int DAYS_3= 1000 * 60 * 60 * 24 * 3;
    public static final int DAYS_7= 1000 * 60 * 60 * 24 * 7;
    /**
     * The largest constant is 1,209,600,000 ms, which still fits below the int limit of
     * 2,147,483,647.
     */
    public static final int WEEK_2 = 1000 * 60 * 60 * 24 * 14;

    /**
     * The comparison is strict: a gap of exactly 86,400,000 ms returns false, and so does a
     * negative gap where last is after current.
     */
    public static boolean isBeyound24Hous(long current, long last) {
        return (current - last) > HOURS_24;
    }

    public static boolean isBeyound4Hous(long current, long last) {
        return (current - last) > HOURS_4;
    }

    public static boolean isBeyound8Hous(long current, long last) {
        return (current - last) > HOURS_8;
    }

    public static long secondTomillisecond(long second) {
        return second * 1000;
    }

    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    public static long millisecondToSecond(long second) {
        return second / 1000;
    }
}
