/*
 * Holds the forecast values that IWeatherData.getWeatherData returns. Most values stay strings as
 * received, but the day and night weather states are ints, which read 0 until they are set. The
 * bean does no validation, so callers must handle a null string for any value the source did not
 * fill.
 */
package com.obtatec.amisystem.weather3d.bean;

public class ForecastData {

  private String mCity;

  private String mCurrentTemperature;

  private String mTemperatureRange;
  
  /** 天气描述 */
  private String mStatusDescription;
  
  /** 空气质量简报 */
  private String mAirStatusValue;
  
  /** 天气 */
  private int mStatusDayValue;
  
  /** 天气 */
  private int mStatusNightValue;
  
  /** 语言*/
  private String mDateLanguage;

  /** 温度单位 */
  private String mTemperatureUnit;
  
  public String getCity() {
    return mCity;
  }

  public void setCity(String city) {
    mCity = city;
  }

  public String getCurrentTemperature() {
    return mCurrentTemperature;
  }

  public void setCurrentTemperature(String currentTemperature) {
    mCurrentTemperature = currentTemperature;
  }

  public String getTemperatureRange() {
    return mTemperatureRange;
  }

  public void setTemperatureRange(String temperatureRange) {
    mTemperatureRange = temperatureRange;
  }

  public String getStatusDescription() {
    return mStatusDescription;
  }

  public void setStatusDescription(String statusDescription) {
    mStatusDescription = statusDescription;
  }

  public int getStatusDayValue() {
    return mStatusDayValue;
  }

  public void setStatusDayValue(int statusDayValue) {
    mStatusDayValue = statusDayValue;
  }

  /** 天气 */
  public int getStatusNightValue() {
    return mStatusNightValue;
  }

  public void setStatusNightValue(int statusNightValue) {
    this.mStatusNightValue = statusNightValue;
  }
  
  public void setDateLanguage(String language) {
      mDateLanguage = language;
    }
  /** 语言 */
  public String getDateLanguage() {
    return mDateLanguage;
  }

  /**
   * This pair of accessors, spelled Ari, is the only way to reach mAirStatusValue; both read and
   * write that same field.
   */
  public void setAriStatusValue(String ariStatusValue) {
    mAirStatusValue = ariStatusValue;
  }

  public String getAriStatusValue() {
    return mAirStatusValue;
  }

  public String getTemperatureUnit() {
    return mTemperatureUnit;
  }

  public void setTemperatureUnit(String temperatureUnit) {
    this.mTemperatureUnit = temperatureUnit;
  }

  /**
   * Labels itself WeatherData and prints the city, the temperatures, the description, both state
   * codes and the language; the air status and the temperature unit are left out of the text.
   */
  public String toString() {
    return "WeatherData [mCity=" + mCity + ", mCurrentTemperature=" + mCurrentTemperature
        + ", mTemperatureRange=" + mTemperatureRange + ", mStatusDescription=" + mStatusDescription
        + ", mStatusDayValue=" + mStatusDayValue 
        + ", mStatusNightValue=" + mStatusNightValue +", mDateLanguage = " + mDateLanguage+ "]";
  }

}
