/*
 * Contract for a weather source: paired initialize and release calls, a city-change request, a
 * read of the latest ForecastData, and registration of change listeners.
 */
package com.obtatec.amisystem.weather3d.biz;

import com.obtatec.amisystem.weather3d.bean.ForecastData;

public interface IWeatherData {
  public void initialize();

  public void release();

  public void changeCity();

  public ForecastData getWeatherData();

  public void addWeatherCityChangeListener(OnWeatherDataChangeListener listener);
  
  public void removeWeatherCityChangeListener(OnWeatherDataChangeListener listener);
}
