/*
 * Declares the calls a statistics channel receives (setup, activity lifecycle, crash reporting,
 * user opt-in and events), and StatisticsFactory implements it to fan each call out to its
 * channels.
 */
package com.obtatec.module.statistics;

import android.content.Context;

import java.util.Map;

public interface IStatistics {	
	
	public void init(Context context);	
	public void onResumeForStatistics(Context context);	
	public void onPauseForStatistics(Context context);		
	public void onStartForStatistics(Context context);
	public void onStopStatistics(Context context);	
	public void setReportUncaughtExceptionsForStatistics();	
	public void onErrorForStatistics(Context context, Throwable e);	
	public void setAssociateUserImprovementPlanForStatistics(Context context);	
	/**
	 * One overload carries a single numeric value and the other a map of named parameters.
	 */
	public void onEventForStatistics(Context context, String event, String label, long value);	
	public void onEventForStatistics(Context context, String event, String label, Map<String, Object> map);
}
