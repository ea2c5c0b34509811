/*
 * Restores the goto button's normal image, then has the weather view open its activity; posted
 * after a tap.
 */
package com.obtatec.amisystem.weather3d;

class GotoWeatherRunnable implements Runnable {
    final WeatherView weatherView;

    GotoWeatherRunnable(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void run() {
        weatherView.gotoImage.setImageFromAsset("weather3d_goto_weather1.png");
        weatherView.gotoActivity();
    }
}
