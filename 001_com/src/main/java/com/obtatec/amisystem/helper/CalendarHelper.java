/*
 * Converts Calendar's date fields into one-based, Monday-first numbers for today in the default
 * time zone.
 */
package com.obtatec.amisystem.helper;

import java.util.Calendar;

/**
 * Today's numbers: weekday 1 (Monday) to 7 (Sunday), month 1 to 12, day of month.
 */
public class CalendarHelper {

    public static int getWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7, so Monday (2) becomes 1 and Sunday
        // becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
