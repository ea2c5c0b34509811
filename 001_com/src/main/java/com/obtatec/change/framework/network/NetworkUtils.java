/*
 * Reports whether a Wi-Fi or mobile connection is up or coming up. When neither is, it can
 * optionally send the user to the wireless settings screen.
 */
package com.obtatec.change.framework.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {
	
    public static boolean isNetworkAvailable(Context mContext, boolean showWifiDialog) {
        boolean isNetworkAvailable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // CONNECTING counts as available, so a true result does not mean requests can succeed yet.
        if (networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING)) {
            isNetworkAvailable = true;
        } else {
            // Mobile is checked only when Wi-Fi is neither connected nor connecting.
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING)) {
                isNetworkAvailable = true;
            } else {
                isNetworkAvailable = false;
                if (showWifiDialog) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // NEW_TASK is needed because mContext may not be an Activity. The method
                        // still returns false after opening settings.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isNetworkAvailable;
    }
	
}
