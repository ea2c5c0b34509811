/*
 * Base class giving each channel the fixed name googleplay and holding one process-wide support
 * flag, initially true.
 */
package com.obtatec.module.statistics;

public class StatisticsChannel {
	private static boolean sSupportStatistic = true;

	public String getStatisticsChannel() {
		return "googleplay";
	}

	public static void setSupportStatisticState(boolean isSupport) {
		sSupportStatistic = isSupport;
	}

	public static boolean isSupportStatistic() {
		return sSupportStatistic;
	}
}
