/*
 * Callback for the launcher item used as the service's alarm: when it fires, a new named thread
 * asks the service for a fresh location, keeping that work off the calling thread.
 */
package com.obtatec.amisystem.weather3d;

import com.android.launcher2.ItemReadyCallback;
import com.android.launcher2.LauncherItem;

class AlarmListener implements ItemReadyCallback {

    final WeatherUpdateDataService mService;

    AlarmListener(WeatherUpdateDataService service) {
        mService = service;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        new AlarmUpdateThread(this, "onAlarm-updateTask").start();
    }
}
