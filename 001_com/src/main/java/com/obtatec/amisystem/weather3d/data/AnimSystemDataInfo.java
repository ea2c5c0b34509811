/*
 * Plain holder of six weather text fields, with getters, setters and a debug string.
 */
package com.obtatec.amisystem.weather3d.data;

public class AnimSystemDataInfo {
    /**
     * Every field is a String and stays null until its setter is called.
     */
    private String cityName;
    private String provinceName;

    private String temperature;
    private String status;
    private String direction;
    /**
     * updateTime is stored as text; nothing here parses it into a time value.
     */
    private String updateTime;

    public String getTemperature() {
        return temperature;
    }

    public String getStatus() {
        return status;
    }

    public String getDirection() {
        return direction;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        // Unset fields print as the word null through string concatenation. The labels use
        // m-prefixed names that differ from the field names; for example, provinceName is printed
        // as mProviceName.
        return "AnimSystemDataInfo [mCityName=" + cityName
                + ", mProviceName=" + provinceName + ", mTemperature="
                + temperature + ", mStatus=" + status + ", mDirection="
                + direction + ", mUpdateTime=" + updateTime + "]";
    }
}
