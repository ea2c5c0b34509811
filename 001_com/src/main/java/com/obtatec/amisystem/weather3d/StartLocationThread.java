/*
 * Thread with a caller-given name that logs and starts a location attempt on the service, then
 * calls Thread.run, which does nothing because no Runnable was passed.
 */
package com.obtatec.amisystem.weather3d;

import android.util.Log;

class StartLocationThread extends Thread {
    final WeatherUpdateDataService mService;

    StartLocationThread(WeatherUpdateDataService service, String name) {
        super(name);
        mService = service;
    }

    @Override
    public void run() {
        Log.d("WeatherUpdateDataService", "handlerThread start");
        mService.startLocation();
        super.run();
    }
}
