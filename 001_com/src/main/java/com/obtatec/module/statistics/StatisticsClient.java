/*
 * Contract for a statistics backend: init and onAppStart hooks, event logging with either one long
 * value or a raw Map of parameters, error logging, and five page lifecycle callbacks that each
 * take a Context.
 */
package com.obtatec.module.statistics;

import android.content.Context;

import java.util.Map;

public abstract interface StatisticsClient {
    public void onAppStart();

    public void logEvent(Context context, String label, String key, long value);

    public void logEventWithParams(Context context, String label, String key, Map maps);

    public void logError(Context context, Throwable t);

    public void onPageResume(Context activity);

    public void onPagePause(Context activity);

    public void onPageStop(Context activity);

    public void onPageDestroy(Context activity);

    public void onPageCreate(Context activity);

    public void init(Context context);
}
