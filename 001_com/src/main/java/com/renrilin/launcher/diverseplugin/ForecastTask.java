package com.renrilin.launcher.diverseplugin;

import android.os.AsyncTask;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.WeatherData;

/**
 * Raw AsyncTask that reads weather data from the view's manager on a background thread and passes
 * it to updateView on the UI thread; the raw type is why the overrides cast.
 */
class ForecastTask extends AsyncTask {
	final DiverseView view;

	ForecastTask(DiverseView diverseView) {
		view = diverseView;
	}

	protected WeatherData loadForecast(Void[] params) {
		return view.mWeatherManager.getWeatherData();
	}

	protected void showForecast(WeatherData data) {
		DebugLog.d("DiverseView", "forcastData = " + data);
		view.updateView(data);
	}

	@Override
	protected WeatherData doInBackground(Object[] params) {
		// The cast succeeds because refreshForecast passes a Void[] array, which travels unchanged
		// through the Object varargs.
		return loadForecast((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showForecast((WeatherData) result);
	}
}
