/*
 * Background load for BaseWeatherView: doInBackground reads the data from the view's manager off
 * the main thread, and onPostExecute hands the result, possibly null, to the subclass's updateView
 * on the main thread.
 */
package com.obtatec.amisystem.weather3d;

import android.os.AsyncTask;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.WeatherData;

class UpdateDataTask extends AsyncTask<Void, Void, WeatherData> {
    private static final String SUB_TAG = "BaseView.UpdateDataTask";

    final BaseWeatherView mView;

    UpdateDataTask(BaseWeatherView view) {
        super();
        mView = view;
    }

    /**
     * Only reads the manager, because views must not be touched from this background thread.
     */
    protected WeatherData loadForecast(Void... params) {
        return mView.mWeatherManager.getWeatherData();
    }

    protected void showForecast(WeatherData forcastData) {
        DebugLog.d(SUB_TAG, "forcastData = " + forcastData);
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
