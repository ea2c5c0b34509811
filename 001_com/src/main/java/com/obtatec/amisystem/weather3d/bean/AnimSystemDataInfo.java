/*
 * Carries one weather snapshot as six plain strings: city, province, temperature, status, wind
 * direction and update time. Nothing is parsed, checked or defaulted, so a getter returns exactly
 * what its setter last stored, or null if that setter was never called.
 */
package com.obtatec.amisystem.weather3d.bean;

public class AnimSystemDataInfo {
  private String mCityName;
  private String mProviceName;
  private String mTemperature;
  private String mStatus;
  private String mDirection;
  private String mUpdateTime;
  
  public AnimSystemDataInfo() {
    super();
  }

  public String getCityName() {
    return mCityName;
  }

  public void setCityName(String cityName) {
    mCityName = cityName;
  }

  public String getProviceName() {
    return mProviceName;
  }

  public void setProviceName(String proviceName) {
    mProviceName = proviceName;
  }

  public String getTemperature() {
    return mTemperature;
  }

  public void setTemperature(String temperature) {
    mTemperature = temperature;
  }

  public String getStatus() {
    return mStatus;
  }

  public void setStatus(String status) {
    mStatus = status;
  }

  public String getDirection() {
    return mDirection;
  }

  public void setDirection(String direction) {
    mDirection = direction;
  }

  public String getUpdateTime() {
    return mUpdateTime;
  }

  public void setUpdateTime(String updateTime) {
    mUpdateTime = updateTime;
  }
  
  /**
   * Joins all six fields into one bracketed line; any unset field prints as the text null rather
   * than throwing.
   */
  public String toString() {
    return "AnimSystemDataInfo [mCityName=" + mCityName + ", mProviceName=" + mProviceName + ", mTemperature=" + mTemperature + ", mStatus="
        + mStatus + ", mDirection=" + mDirection + ", mUpdateTime=" + mUpdateTime + "]";
  }
}
