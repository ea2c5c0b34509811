package com.youju.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the YouJu statistics SDK (com.youju.statistics.YouJuAgent), which no registry
 * serves. Takes the calls that YouJuManager and YouJuStatistics make and reports nothing: events only go
 * to the log (tag "YouJuAgent").
 */
public class YouJuAgent {

    public static void init(Context context) {
    }

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void setAssociateUserImprovementPlan(Context context, boolean associate) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onError(Context context, Throwable e) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("YouJuAgent", eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        Log.i("YouJuAgent", eventId + " " + label + " " + map);
    }
}
