/*
 * Millisecond constants for common intervals, plus helpers that convert between seconds and
 * milliseconds and test whether two timestamps are more than a given interval apart.
 */
package com.obtatec.change.framework.util;

public class TimeUtils {

	public static final int TWO_HOURS_MS = 2 * 60 * 60 * 1000;
	public static final int FOUR_HOURS_MS = 4 * 60 * 60 * 1000;
	public static final int EIGHT_HOURS_MS = 8 * 60 * 60 * 1000;
	public static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
	public static final int THIRTY_MINUTES_MS = 30 * 60 * 1000;
	/**
	 * The products are computed in int, and the largest, ONE_WEEK_MS at 604800000, stays below
	 * Integer.MAX_VALUE.
	 */
	public static final int ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1000;
	public static final int THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;

	public static long secondsToMillis(long seconds) {
		return seconds * 1000;
	}

	public static long millisToSeconds(long timeMillis) {
		// Integer division truncates, so 1999 ms gives 1 second.
		return timeMillis / 1000;
	}

	/**
	 * The test is strictly greater, so a gap of exactly one day returns false. A lastTime later
	 * than time gives a negative gap and also false.
	 */
	public static boolean isMoreThanOneDayApart(long time, long lastTime) {
		return time - lastTime > ONE_DAY_MS;
	}
	
	public static boolean isMoreThanFourHoursApart(long time, long lastTime) {
		return time - lastTime > FOUR_HOURS_MS;
	}
	
	public static boolean isMoreThanEightHoursApart(long time, long lastTime) {
		return time - lastTime > EIGHT_HOURS_MS;
	}
}
