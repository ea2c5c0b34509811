/*
 * Background thread that reads the current weather data and records a weather-state statistic from
 * it.
 */
package com.android.launcher2;

import android.text.TextUtils;

import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.module.statistics.StatisticsUtil;

class PluginViewCheckTask extends Thread {
    final Launcher launcher;

    PluginViewCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // getWeatherData runs on this worker thread rather than on the thread that starts the
        // task.
        WeatherData weatherDate = WeatherManagerProxy.getInstance(launcher.mAppContext).getWeatherData();
        // 有天气数据但当前温度为空时记为 N/A，其余情况记为 Normal
        if (weatherDate == null || !TextUtils.isEmpty(weatherDate.getCurrentTemperature())) {
            StatisticsUtil.recordWeatherDataState(launcher.mAppContext, "Normal");
        } else {
            StatisticsUtil.recordWeatherDataState(launcher.mAppContext, "N/A");
        }
    }
}
