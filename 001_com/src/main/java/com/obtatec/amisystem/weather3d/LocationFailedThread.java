/*
 * Runs the service's weather load on a new thread after a location attempt fails, so the saved
 * city is still fetched.
 */
package com.obtatec.amisystem.weather3d;

class LocationFailedThread extends Thread {
    final WeatherUpdateDataService mService;

    LocationFailedThread(WeatherUpdateDataService service) {
        super();
        mService = service;
    }

    @Override
    public void run() {
        mService.loadWeatherData();
    }
}
