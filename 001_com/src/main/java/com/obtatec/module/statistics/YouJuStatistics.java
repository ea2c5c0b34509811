/*
 * Forwards the app's statistics calls to YouJuAgent. init registers the app id together with the
 * channel from getStatisticsChannel, resume and pause mark the session, and errors and events pass
 * straight through. Uncaught-exception reporting and joining the user improvement plan are both
 * set off, and start and stop do nothing.
 */
package com.obtatec.module.statistics;

import android.content.Context;

import com.obtatec.module.ModuleInterface;
import com.youju.statistics.YouJuAgent;

import java.util.HashMap;
import java.util.Map;

public class YouJuStatistics extends StatisticsChannel implements ModuleInterface, IStatistics {

    private static final String YJ_APP_ID = "YOUR_YOUJU_APP_ID";
    
    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }

	@Override
	public void init(Context context) {
        YouJuAgent.init(context, YJ_APP_ID, getStatisticsChannel());
	}
	
    @Override
    public void onResumeForStatistics(Context context) {
        YouJuAgent.onResume(context);
    }

    @Override
    public void onPauseForStatistics(Context context) {
        YouJuAgent.onPause(context);
    }
    
    @Override
    public void setReportUncaughtExceptionsForStatistics() {
        // Passes false, so calling this turns the agent's own uncaught-exception reporting off
        // rather than on.
        YouJuAgent.setReportUncaughtExceptions(false);
    }
    
    @Override
    public void onErrorForStatistics(Context context, Throwable e) {
        YouJuAgent.onError(context, e);
    }

    @Override
    public void setAssociateUserImprovementPlanForStatistics(Context context) {
        YouJuAgent.setAssociateUserImprovementPlan(context, false);
    }

	@Override
	public void onEventForStatistics(Context context, String event, String label,
			long value) {
		// The map holds only the numeric value under the key "statisticsId". Capacity 1 matches that
		// single entry.
		Map<String,Object> dataMap=new HashMap<String, Object>(1);
		dataMap.put("statisticsId", value);
		// The long value is boxed into the map as a Long, because this agent call takes extra data
		// only as a map.
		YouJuAgent.onEvent(context, event, label, dataMap);
	}
	
	@Override
	public void onEventForStatistics(Context context, String event,
			String label, Map<String, Object> map) {
		YouJuAgent.onEvent(context, event, label, map);
	}

	/**
	 * Start and stop have no YouJu call here; resume and pause alone carry the session.
	 */
	@Override
	public void onStartForStatistics(Context context) {
	}

	@Override
	public void onStopStatistics(Context context) {
	}
}
