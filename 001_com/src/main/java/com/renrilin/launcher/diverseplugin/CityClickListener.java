/*
 * Click listener that forwards every click to DiverseView.changeCity, which asks the weather
 * manager to switch city.
 */
package com.renrilin.launcher.diverseplugin;

import android.view.View;

class CityClickListener implements android.view.View.OnClickListener {
	final DiverseView view;

	CityClickListener(DiverseView diverseView) {
		view = diverseView;
	}

	@Override
	public void onClick(View v) {
		view.changeCity();
	}
}
