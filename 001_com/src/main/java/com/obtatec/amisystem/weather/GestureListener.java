/*
 * Turns a single tap, as seen by the view's GestureDetector, into opening the weather app;
 * returning true reports the tap as handled.
 */
package com.obtatec.amisystem.weather;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final WeatherStatusView mView;

    GestureListener(WeatherStatusView view) {
        super();
        mView = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        mView.openWeatherActivity();
        return true;
    }

}
