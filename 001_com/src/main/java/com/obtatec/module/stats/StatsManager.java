/*
 * Passes an activity's resume and pause to the statistics server that StatisticsFactory returns,
 * through one shared instance created when the class loads; the manager keeps no state of its own.
 */
package com.obtatec.module.stats;

import android.app.Activity;

import com.obtatec.module.statistics.StatisticsFactory;

/**
 * Page visits of the news screens, handed to the statistics channels.
 */
public class StatsManager {

    private static final StatsManager sInstance = new StatsManager();

    public static StatsManager getInstance() {
        return sInstance;
    }

    public void onResume(Activity activity) {
        StatisticsFactory.getStatisticsServer().onResumeForStatistics(activity);
    }

    public void onPause(Activity activity) {
        StatisticsFactory.getStatisticsServer().onPauseForStatistics(activity);
    }
}
