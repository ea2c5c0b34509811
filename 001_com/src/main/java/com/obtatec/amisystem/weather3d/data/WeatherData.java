/*
 * Mutable weather snapshot returned by getWeatherData: city, temperatures and status as text, plus
 * integer status codes for day and night.
 */
package com.obtatec.amisystem.weather3d.data;

public class WeatherData {

    private String city;
    private String currentTemperature;
    /**
     * DefaultWeatherManager's query leaves this field and the date fields null. It fills only
     * city, current temperature, status description and the two status codes.
     */
    private String temperatureRange;
    private String statusDescription;
    private String dateTemperature;
    private String dateStatus;
    private String dateLanguage;

    public String getTemperatureRange() {
        return temperatureRange;
    }

    public String getDateTemperature() {
        return dateTemperature;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setDateLanguage(String dateLanguage) {
        this.dateLanguage = dateLanguage;
    }

    public void setDateTemperature(String dateTemperature) {
        this.dateTemperature = dateTemperature;
    }

    /**
     * DefaultWeatherManager passes the same code here and to setStatusNightValue.
     */
    public void setStatusDayValue(int statusDayValue) {
        this.statusDayValue = statusDayValue;
    }

    public void setStatusNightValue(int statusNightValue) {
        this.statusNightValue = statusNightValue;
    }

    /**
     * Declared after the setters. These ints start at 0, so an unset code reads as 0.
     */
    private int statusDayValue;
    private int statusNightValue;

    public String getCity() {
        return city;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public String getDateLanguage() {
        return dateLanguage;
    }

    public int getStatusDayValue() {
        return statusDayValue;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public int getStatusNightValue() {
        return statusNightValue;
    }

    /**
     * Stores the argument as given, including null.
     */
    public void setCity(String str) {
        city = str;
    }

    @Override
    public String toString() {
        // dateTemperature and dateStatus are left out of this string, and unset strings print as
        // null.
        return "WeatherData [mCity="
                + city
                + ", mCurrentTemperature="
                + currentTemperature
                + ", mTemperatureRange="
                + temperatureRange
                + ", mStatusDescription="
                + statusDescription
                + ", mStatusDayValue="
                + statusDayValue
                + ", mStatusNightValue="
                + statusNightValue
                + ", mDateLanguage = "
                + dateLanguage
                + "]";
    }
}
