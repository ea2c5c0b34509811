/*
 * Starts a new background load on the view each time the weather manager reports a change, so the
 * display follows the latest data.
 */
package com.obtatec.amisystem.weather;

import com.obtatec.amisystem.weather3d.biz.WeatherListener;

class StatusListener implements WeatherListener{
    
    final WeatherStatusView mView;

    StatusListener(WeatherStatusView view) {
        mView = view;
    }

    @Override
    public void onWeatherChanged() {
        mView.startUpdateTask();
    }
    
}
