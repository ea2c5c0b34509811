/*
 * Content observer that passes every change notification from the provider to its manager's
 * listeners.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.database.ContentObserver;

import com.android.launcher2.DebugLog;

public class WeatherContentObserver extends ContentObserver {
    final BaseWeatherManager manager;

    public WeatherContentObserver(final BaseWeatherManager weathermanager) {
        // No Handler is given, so onChange runs on whichever thread delivers the notification, not
        // on the main thread.
        super(null);
        this.manager = weathermanager;
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        DebugLog.d("WeatherManager", "WeatherContentObserver change");
        manager.notifyListeners();
    }
}
