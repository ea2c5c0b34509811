package com.renrilin.launcher.diverseplugin;

import com.obtatec.amisystem.weather3d.biz.WeatherListener;

/**
 * Weather listener that reloads the forecast of its DiverseView whenever the weather manager
 * reports changed data.
 */
class WeatherRefreshListener implements WeatherListener {
	final DiverseView view;

	WeatherRefreshListener(DiverseView diverseView) {
		view = diverseView;
	}

	@Override
	public void onWeatherChanged() {
		view.refreshForecast();
	}
}
