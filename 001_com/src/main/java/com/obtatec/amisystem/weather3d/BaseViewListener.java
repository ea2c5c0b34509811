/*
 * Relays each weather-change notification from the manager to BaseWeatherView.update, which
 * reloads the data in the background and passes it to the subclass view.
 */
package com.obtatec.amisystem.weather3d;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.biz.WeatherListener;

class BaseViewListener implements WeatherListener {
    
    final BaseWeatherView mView;

    BaseViewListener(BaseWeatherView view) {
        mView = view;
    }

    @Override
    public void onWeatherChanged() {
        DebugLog.d("BaseView", "onWeatherDataChange");
        mView.update();
    }
    
}
