/*
 * Formats the current moment with fixed patterns in the default locale and time zone, reading the
 * clock afresh on each call.
 */
package com.obtatec.amisystem.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The current time as text: two-digit hour (24-hour) and minute, day of month, AM/PM and the
 * date as yyyy-MM-dd.
 */
public class CalendarUtil {

    /**
     * A new formatter is made on each call, so no formatter is shared between threads.
     */
    private static String format(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getHour() {
        return format("HH");
    }

    public static String getMinute() {
        return format("mm");
    }

    public static String getDay() {
        return format("dd");
    }

    public static String getAMPM() {
        // Always returns Latin AM or PM, whatever the locale.
        return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
    }

    public static String getDate() {
        return format("yyyy-MM-dd");
    }
}
