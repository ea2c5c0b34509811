/*
 * Turns a click on the view this listener is attached to into a city change on the owning
 * WeatherStatusView.
 */
package com.obtatec.amisystem.weather;

import android.view.View;

class ClickListener implements View.OnClickListener {
    
    final WeatherStatusView mView;

    ClickListener(WeatherStatusView view) {
        mView = view;
    }

    @Override
    public void onClick(View v) {
        mView.changeCity();
    }
}
