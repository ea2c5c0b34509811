/*
 * Read-only view of one forecast for the clock's weather views: the raw WeatherData, day and night
 * status codes, and display strings for city, temperatures, description and date language.
 */
package com.obtatec.amisystem.clock3d.weather;

import com.obtatec.amisystem.weather3d.data.WeatherData;

public interface IWeatherForecastData {
    /**
     * WeatherUtils unwraps this to compute the weather status.
     */
    abstract public WeatherData getSBForecastData();

    abstract public int getStatusDayValue();

    abstract public int getStatusNightValue();

    abstract public String getCity();

    abstract public String getCurrentTemperature();

    abstract public String getStatusDescription();

    abstract public String getMinTemperature();

    abstract public String getMaxTemperature();

    abstract public String getDateLanguage();

    abstract public String toString();
}
