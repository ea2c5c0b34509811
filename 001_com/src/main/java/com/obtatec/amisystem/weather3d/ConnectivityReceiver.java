/*
 * Listens for a broadcast and checks the active network. Only when one is connected does it ask
 * the owning WeatherUpdateDataService to start its asynchronous location lookup, which the service
 * follows with a weather refresh.
 */
package com.obtatec.amisystem.weather3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Starts a location request, and with it a weather refresh, when the network comes up.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final WeatherUpdateDataService mService;

    ConnectivityReceiver(WeatherUpdateDataService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active. A network that exists but is not
        // connected is ignored as well.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            mService.startLocationAsync();
        }
    }
}
