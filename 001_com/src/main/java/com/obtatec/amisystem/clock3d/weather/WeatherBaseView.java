/*
 * Screens incoming WeatherData and hands subclasses either a wrapped IWeatherForecastData or null.
 * Data arrives through the base class's updateView, and subclasses render it in updateWeatherView.
 * Opening the weather app is allowed only when ClockUtils permits it.
 */
package com.obtatec.amisystem.clock3d.weather;

import android.content.Context;

import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.BaseWeatherView;

public abstract class WeatherBaseView extends BaseWeatherView {
    private static final String TAG = "WeatherBaseView";

    public WeatherBaseView(Context context) {
        super(context);
    }

    /**
     * True when the data, or any one of its city, current temperature or description, is null.
     */
    private boolean needReturnNullToSubclass(WeatherData forecastData) {
        return ObjectHelper.isNull(forecastData) ||
        ObjectHelper.isNull(forecastData.getCity()) ||
        ObjectHelper.isNull(forecastData.getCurrentTemperature()) ||
        ObjectHelper.isNull(forecastData.getStatusDescription());
    }

    @Override
    protected void gotoActivity() {
        if (ClockUtils.canGotoWeatherApp())
            super.gotoActivity();
    }

    @Override
    public void update() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        super.update();
    }

    @Override
    protected void updateView(WeatherData forecastData) {
        // A new wrapper is built on every update, so the range is parsed again each time, and
        // subclasses must handle a null argument.
        updateWeatherView(needReturnNullToSubclass(forecastData) ? null
                : new SBWeatherForecastData(forecastData));
    }

    abstract protected void updateWeatherView(IWeatherForecastData forecastData);
}
