/*
 * Accepts every StatisticsClient and LauncherStateListener call and does nothing: each method body
 * is empty and no argument is read, so null contexts, labels, maps or throwables pass without
 * error. Nothing is buffered, so events sent here are lost rather than delayed. isArrangeEnabled
 * returns false, and the enable flag and channel string come unchanged from StatsBase.
 */
package com.obtatec.module.statistics;

import android.content.Context;

import com.obtatec.module.LauncherStateListener;

import java.util.Map;

public class NullAnalytics extends StatsBase implements LauncherStateListener, StatisticsClient {

    @Override
    public void onAppStart() {
    }

    @Override
    public boolean isArrangeEnabled() {
        return false;
    }

    @Override
    public void logEvent(Context context, String label, String key, long value) {

    }

    @Override
    public void logEventWithParams(Context context, String label, String key, Map maps) {

    }

    @Override
    public void logError(Context context, Throwable e) {

    }

    @Override
    public void onPageResume(Context context) {

    }

    @Override
    public void onPagePause(Context context) {

    }

    @Override
    public void onPageStop(Context context) {

    }

    @Override
    public void onPageDestroy(Context context) {

    }

    @Override
    public void onPageCreate(Context context) {

    }

    @Override
    public void init(Context context) {

    }

}
