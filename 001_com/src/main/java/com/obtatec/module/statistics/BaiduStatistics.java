/*
 * Implements one statistics channel with every method body empty; its channel name, googleplay,
 * and the shared support flag come from StatisticsChannel.
 */
package com.obtatec.module.statistics;

import android.content.Context;

import com.obtatec.module.ModuleInterface;

import java.util.Map;

public class BaiduStatistics extends StatisticsChannel implements ModuleInterface, IStatistics{

	/**
	 * Returning false keeps StatisticsFactory from forwarding any lifecycle, error or event call
	 * here, even when both of its support flags are true.
	 */
	@Override
	public boolean isModuleTurnedOn() {
		return false;
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void onResumeForStatistics(Context context) {
	}

	@Override
	public void onPauseForStatistics(Context context) {
	}

	@Override
	public void setReportUncaughtExceptionsForStatistics() {
	}

	@Override
	public void onErrorForStatistics(Context context, Throwable e) {
	}

	@Override
	public void setAssociateUserImprovementPlanForStatistics(Context context) {
	}

	@Override
	public void onEventForStatistics(Context context, String event,
			String label, long value) {
	}

	@Override
	public void onEventForStatistics(Context context, String event,
			String label, Map<String, Object> map) {
	}

	@Override
	public void onStartForStatistics(Context context) {
	}

	@Override
	public void onStopStatistics(Context context) {
	}
}
