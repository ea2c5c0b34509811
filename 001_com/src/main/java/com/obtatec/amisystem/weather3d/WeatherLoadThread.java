/*
 * Runs the service's throttled weather load on a new thread after a location attempt finishes, so
 * the callback thread is not blocked by the network fetch.
 */
package com.obtatec.amisystem.weather3d;

class WeatherLoadThread extends Thread {

    final WeatherUpdateDataService mService;

    WeatherLoadThread(WeatherUpdateDataService service) {
        super();
        mService = service;
    }

    @Override
    public void run() {
        mService.loadWeatherData();
    }
}
