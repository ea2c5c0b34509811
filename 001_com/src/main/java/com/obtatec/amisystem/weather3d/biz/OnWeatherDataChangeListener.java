/*
 * Signals only that the data changed; receivers must pull the new values themselves.
 */
package com.obtatec.amisystem.weather3d.biz;

public interface OnWeatherDataChangeListener {
  public void onWeatherDataChange();
}
