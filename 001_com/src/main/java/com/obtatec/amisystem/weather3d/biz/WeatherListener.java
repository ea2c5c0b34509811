/*
 * Callback that a weather manager fires when its data may have changed.
 */
package com.obtatec.amisystem.weather3d.biz;

public interface WeatherListener {
    void onWeatherChanged();
}
