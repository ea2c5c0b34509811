/*
 * Chooses one of three weather content URIs by probing which provider is installed, and the base
 * class observes that URI. When a search URI is chosen, the manager also listens for the update
 * broadcast, so listeners refresh on either signal. changeCity sends three change-city broadcasts.
 * Call initialize before release, because release unregisters what initialize registered.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.obtatec.amisystem.weather3d.utils.IntentHelper;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class AmiWeatherInnerManager extends BaseWeatherManager {

    private static final String TAG = "AmiWeatherInnerManager";

    public AmiWeatherInnerManager(Context context) {
        super(context);
    }

    /**
     * Compares by reference. This works because getProviderUri returns the same static Uri
     * instances that WeatherConstants parses once.
     */
    private boolean hasSearchProvider() {
        return weatherUri == WeatherConstants.COOLWIND_SEARCH_WALLPAPER_URI
                || weatherUri == WeatherConstants.COOLWIND_SEARCH_NEW_WIDGET_URI;
    }

    private boolean shouldSkipUpdate() {
        return !WeatherUtil.isUpdateAllowed(mContext);
    }

    /**
     * Builds a new receiver on each call. The receiver holds this manager and calls
     * notifyListeners on every matching broadcast.
     */
    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WeatherConstants.ACTION_COOLWIND_UPDATE);
        weatherUpdateReceiver = new AmiWeatherInnerManager$UpdateWeatherActionReceiver(this);
        mContext.registerReceiver(weatherUpdateReceiver, filter);
    }

    private AmiWeatherInnerManager$UpdateWeatherActionReceiver weatherUpdateReceiver;

    @Override
    protected Uri getProviderUri() {
        if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.COOLWIND_OPEN_QUERY_URI)) {
            return WeatherConstants.COOLWIND_OPEN_QUERY_URI;
        } else if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.COOLWIND_SEARCH_WALLPAPER_URI)) {
            return WeatherConstants.COOLWIND_SEARCH_WALLPAPER_URI;
        } else if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.COOLWIND_SEARCH_NEW_WIDGET_URI)) {
            return WeatherConstants.COOLWIND_SEARCH_NEW_WIDGET_URI;
        }
        return WeatherConstants.COOLWIND_OPEN_QUERY_URI;
    }

    private void unregisterUpdateReceiver() {
        if (weatherUpdateReceiver != null) {
            mContext.unregisterReceiver(weatherUpdateReceiver);
        }
    }

    @Override
    public void changeCity() {
        IntentHelper.sendActionToBroadcast(mContext,
                WeatherConstants.ACTION_DYNAMIC_WIDGET_CHANGE_CITY);
        IntentHelper.sendActionToBroadcast(mContext,
                WeatherConstants.ACTION_GIONEE_OPEN_CHANGE_CITY);
        IntentHelper.sendActionToBroadcast(mContext,
                WeatherConstants.ACTION_COOLWIND_WIDGET_CHANGE_CITY);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Must come after super.initialize(), because registerObserver sets weatherUri. Before
        // that the field is null and no receiver would be registered.
        if (hasSearchProvider()) {
            registerUpdateReceiver();
        }
    }

    @Override
    public void release() {
        super.release();
        unregisterUpdateReceiver();
    }
}
