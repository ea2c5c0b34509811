/*
 * Fetches weather data from the owning view's manager on an AsyncTask background thread, then
 * passes the result to updateView on the main thread.
 */
package com.obtatec.amisystem.weather;

import android.os.AsyncTask;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.WeatherData;

class ForecastLoadTask extends AsyncTask<Void, Void, WeatherData> {

    final WeatherStatusView mView;

    ForecastLoadTask(WeatherStatusView view) {
        super();
        mView = view;
    }

    /**
     * Runs off the main thread, so it only reads the manager and touches no views.
     */
    protected WeatherData loadForecast(Void... params) {
        return mView.mWeatherManager.getWeatherData();
    }

    /**
     * A null result reaches updateView, which then shows the default placeholders.
     */
    protected void showForecast(WeatherData forcastData) {
        DebugLog.d("WeatherStatusView", "forcastData = " + forcastData);
        mView.updateView(forcastData);
    }

    @Override
    protected WeatherData doInBackground(Void... params) {
        return loadForecast(params);
    }

    @Override
    protected void onPostExecute(WeatherData result) {
        showForecast(result);
    }
    
}
