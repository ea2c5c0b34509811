/*
 * Adapts WeatherData to IWeatherForecastData. The constructor parses the temperature range once
 * into min and max strings, and the getters then return those cached strings or delegate to the
 * wrapped data. The constructor logs forecastData.toString(), so it needs a non-null argument,
 * even though several getters carry null fallbacks.
 */
package com.obtatec.amisystem.clock3d.weather;

import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.weather3d.data.WeatherData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SBWeatherForecastData implements IWeatherForecastData{
    private static final String TAG = "SBWeatherForecastData";
    private WeatherData mForecastData;
    /**
     * Stays "" when the range is missing, cannot be parsed, or has no digits.
     */
    private String mMinTemperature = "";
    private String mMaxTemperature = "";

    public SBWeatherForecastData(WeatherData forecastData) {
        mForecastData = forecastData;
        LogHelper.d(TAG, LogHelper.getThreadName() + forecastData.toString());
        getTemperatureRange();
    }

    @Override
    public WeatherData getSBForecastData() {
        return mForecastData;
    }

    @Override
    public int getStatusDayValue() {
        return mForecastData == null ? 0 : mForecastData.getStatusDayValue();
    }

    @Override
    public int getStatusNightValue() {
        return mForecastData == null ? 0 : mForecastData.getStatusNightValue();
    }

    @Override
    public String getCity() {
        // No null check here, unlike the status getters, so a null mForecastData throws.
        return mForecastData.getCity();
    }

    @Override
    public String getCurrentTemperature() {
        return mForecastData.getCurrentTemperature();
    }

    @Override
    public String getStatusDescription() {
        return mForecastData == null ? "no data" : mForecastData.getStatusDescription();
    }

    /**
     * Keeps the last run of digits, with its leading minus sign if there is one, so "123" yields
     * "123" and "-5" yields "-5". With no digit the result is "".
     */
    private String getTemperatualFromString(String temperature) {
        Matcher matcher = Pattern.compile("-?[0-9]+").matcher(temperature);
        String temperatureValue = "";
        while (matcher.find())
            temperatureValue = matcher.group();
        return String.format("%s", temperatureValue);
    }

    /**
     * Returns false when there is no forecast, the range is null, or parsing throws; otherwise
     * true, even if no digits were found. Example: "-3°/5°" splits on "/" into "-3°" and "5°",
     * each cut at "°", giving min "-3" and max "5". A range with no "/", such as "5°", throws on
     * split[1], so the call returns false and leaves both fields as they were.
     */
    public boolean getTemperatureRange() {
        boolean getResult = true;
        if (mForecastData == null || mForecastData.getTemperatureRange() == null)
            getResult = false;
        else {
            String range = mForecastData.getTemperatureRange();
            try {
                // range is expected as "min°/max°"
                String[] split = range.split("/");
                String minTemperature = getTemperatualFromString(split[0].split("°")[0]);
                String maxTemperature = getTemperatualFromString(split[1].split("°")[0]);
                if (ObjectHelper.isNotNull(minTemperature))
                    mMinTemperature = minTemperature;
                if (ObjectHelper.isNotNull(maxTemperature))
                    mMaxTemperature = maxTemperature;
                LogHelper.d(TAG, LogHelper.getThreadName() + "range-" + range
                        + " mMinTemperature-" + mMinTemperature + " mMaxTemperature-"
                        + mMaxTemperature);
            } catch (Exception e) {
                getResult = false;
            }
        }
        return getResult;
    }

    @Override
    public String getMinTemperature() {
        // null only when there is no forecast; otherwise the cached value, which may be "".
        String minTemperature;
        if (mForecastData == null)
            minTemperature = null;
        else {
            LogHelper.d(TAG, LogHelper.getThreadName() + "mMinTemperature-" + mMinTemperature);
            minTemperature = mMinTemperature;
        }
        return minTemperature;
    }

    @Override
    public String getMaxTemperature() {
        String maxTemperature;
        if (mForecastData == null)
            maxTemperature = null;
        else {
            LogHelper.d(TAG, LogHelper.getThreadName() + "mMaxTemperature-" + mMaxTemperature);
            maxTemperature = mMaxTemperature;
        }
        return maxTemperature;
    }

    @Override
    public String getDateLanguage() {
        // Defaults to "zh" when there is no forecast.
        return mForecastData == null ? "zh" : mForecastData.getDateLanguage();
    }
}
