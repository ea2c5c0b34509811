/*
 * Contract for weather sources: read data, manage change listeners, switch city, initialize before
 * use and release after.
 */
package com.obtatec.amisystem.weather3d.biz;

import com.obtatec.amisystem.weather3d.data.WeatherData;

public interface WeatherManager {
    WeatherData getWeatherData();

    void addListener(WeatherListener listener);

    void removeListener(WeatherListener listener);

    void changeCity();

    void initialize();

    void release();
}
