/*
 * Reads current weather from one fixed provider URI and keeps a shared city list that changeCity
 * rotates. It pairs the observer lifecycle with starting and stopping WeatherUpdateDataService.
 * getWeatherData skips the base query and builds WeatherData from the first cursor row, using
 * WeatherStatusParser to map the status text to a numeric code.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.WeatherUpdateDataService;
import com.obtatec.amisystem.weather3d.data.WeatherColumns;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.database.WeatherProvider;

public class DefaultWeatherManager extends BaseWeatherManager {

    private static final String TAG = "DefaultWeatherManager";
    /**
     * Separate from the base class's mContext. init sets it to the same context the constructor
     * passed to super.
     */
    private Context mContext;
    private WeatherStatusParser statusParser;
    public DefaultWeatherManager(Context context) {
        super(context);
        DebugLog.d(TAG, "init DefaultWeatherManager constructor");
        init(context);
    }
    private void init(Context context) {
        mContext = context;
        statusParser = new WeatherStatusParser(mContext);
    }
    @Override
    protected Uri getProviderUri() {
        return WeatherConstants.WEATHER_URI;
    }
    /**
     * Returns null when the cursor is null, has no rows, or the query or any column read throws.
     * Only the first row is read. The finally block closes the cursor on every path, including the
     * early returns.
     */
    private WeatherData queryWeatherData() {
        WeatherData weatherData = new WeatherData();
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = getProviderUri();
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                weatherData.setCity(cursor.getString(cursor
                        .getColumnIndex(WeatherColumns.CITY)));
                weatherData
                        .setCurrentTemperature(cursor.getString(cursor
                                .getColumnIndex(WeatherColumns.TEMPERATURE)));
                String statusDescription = cursor.getString(cursor
                        .getColumnIndex(WeatherColumns.STATUS));
                weatherData.setStatusDescription(statusDescription);
                // The single status column yields one code, which is stored as both the day and
                // the night value.
                int statusValue = statusParser.getWeatherCode(statusDescription);
                weatherData
                        .setStatusDayValue(statusValue);
                weatherData.setStatusNightValue(statusValue);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return weatherData;
    }

    @Override
    public WeatherData getWeatherData() {
        return queryWeatherData();
    }

    // Moves the first city to the end of the list.
    private void rotateCities() {
        // cityList is static on WeatherProvider, so every user of that list sees the rotation.
        int citiesCount = WeatherProvider.cityList.size();
        if (citiesCount == 1 || citiesCount == 0) {
            return;
        }

        String first = (String) WeatherProvider.cityList.get(0);
        // With [A, B, C] the loop shifts the list to [B, C, C], and the last set gives [B, C, A].
        // Lists of zero or one entries return unchanged.
        for (int i = 0; i < citiesCount - 1; ++i) {
            WeatherProvider.cityList.set(i,
                    WeatherProvider.cityList.get(i + 1));
        }
        WeatherProvider.cityList.set(citiesCount - 1, first);
    }

    @Override
    public void changeCity() {
        rotateCities();
    }

    private void startUpdateService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeatherUpdateDataService.class);
        context.startService(intent);
    }

    private void stopUpdateService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeatherUpdateDataService.class);
        context.stopService(intent);
    }

    @Override
    public void initialize() {
        // super.initialize registers the observer on WEATHER_URI before the update service starts.
        super.initialize();
        startUpdateService(mContext);
    }

    @Override
    public void release() {
        // Calls unregisterObserver instead of super.release, so the listener list is left as it
        // is. The service is stopped after the observer is removed.
        super.unregisterObserver();
        stopUpdateService(mContext);
    }
}
