/*
 * Static pass-throughs to WeatherUtil, so clock code can work with IWeatherForecastData instead of
 * raw WeatherData.
 */
package com.obtatec.amisystem.clock3d.weather;

import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class WeatherUtils {
    public static int getCurrentWeatherStatus(IWeatherForecastData forecastData) {
        // forecastData must be non-null; its wrapped WeatherData is what gets evaluated.
        return WeatherUtil.getWeatherStatus(forecastData.getSBForecastData());
    }

    public static String getWeatherImgName(String currentTime, int theStatus, String cityData) {
        return WeatherUtil.getWeatherImgName(currentTime, theStatus, cityData);
    }
}
