/*
 * Android service that keeps the stored current weather fresh. onStartCommand sets up the location
 * helper. A location attempt started with startLocation reports back through onLocationFinish or
 * onLocationFailed, and each of these runs loadWeatherData on a new thread. A successful fetch
 * records its time, schedules the launcher-item alarm, whose callback starts another location
 * attempt, and writes the data through ContentProviderUtils. A connectivity receiver is registered
 * in onCreate and removed in onDestroy, along with releasing the location helper and resetting the
 * alarm.
 */
package com.obtatec.amisystem.weather3d;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.ItemReadyCallback;
import com.android.launcher2.LauncherItem;
import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.data.CityRecord;
import com.obtatec.amisystem.weather3d.utils.ContentProviderUtils;
import com.obtatec.amisystem.weather3d.utils.LocationFinishCallback;
import com.obtatec.amisystem.weather3d.utils.LocationUtils;

/**
 * Fetches current weather for the city saved in preferences after each location attempt and stores
 * it through ContentProviderUtils. Fetches are throttled to one per hour.
 */
public class WeatherUpdateDataService extends Service implements LocationFinishCallback {
    private static final String TAG = "WeatherUpdateDataService";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final long ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * Stays 0 until the first successful fetch, so the first load is never throttled; failed
     * fetches leave it unchanged and do not start the hour.
     */
    private long mTime;
    private LauncherItem mAlarm = new LauncherItem();
    private BroadcastReceiver mBroadcastReceiver = new ConnectivityReceiver(this);
    private ItemReadyCallback mAlarmListener = new AlarmListener(this);

    public WeatherUpdateDataService() {
        super();
    }

    void startLocationAsync() {
        new StartLocationThread(this, "weather_update").start();
    }

    /**
     * Synchronized because the location callbacks and the alarm each start their own threads;
     * overlapping calls run one at a time, and a call made after a success returns early. E.g.
     * mTime = 1,000,000 and now = 3,000,000 gives 2,000,000 < 3,600,000, so the call returns
     * without fetching.
     */
    synchronized void loadWeatherData() {
        if (mTime != 0) {
            long current = System.currentTimeMillis();
            if (current - mTime < ONE_HOUR_MS) {
                Log.e(TAG, "weatheroversea time is no one hour");
                return;
            }
        }

        // Null when either preference is empty, in which case nothing is fetched and mTime stays
        // as it was.
        CityRecord info = getSavedWeatherRequest();
        if (info != null) {
            DebugLog.d(TAG, "weatheroversea startLoadWeatherData info = " + info.cityPinyin + ", "
                    + info.cityName + ", " + info.cityCode + ", " + info.sortOrder);
            WeatherDataFetcher source = new WeatherDataFetcher();
            AnimSystemDataInfo currentWeatheData = source.fetchWeather(info);
            if (currentWeatheData != null) {
                DebugLog.d(TAG, "weatheroversea startLoadWeatherData currentWeatheData = "
                        + currentWeatheData);
                mTime = System.currentTimeMillis();
                // Only after a success is the alarm reset, given a one-hour delay and the listener
                // whose callback starts the next location attempt.
                mAlarm.reset();
                mAlarm.scheduleAfter(ONE_HOUR_MS);
                mAlarm.setCallback(mAlarmListener);
                ContentProviderUtils.addOrUpdateWeatherDatabase(WeatherUpdateDataService.this, currentWeatheData);
            }
        }
    }
    
    /**
     * Reads "city" and "province" from the private "weather_forcecast" preferences; the province
     * value is used as the pinyin, cityCode is not set and the sort order is fixed at 1.
     */
    private CityRecord getSavedWeatherRequest() {
        SharedPreferences sharedPreferences = getSharedPreferences("weather_forcecast", MODE_PRIVATE);
        String cityName = sharedPreferences.getString("city", "");
        String cityPinyinName = sharedPreferences.getString("province", "");
        CityRecord cityRecord = null;
        if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityPinyinName)){
            cityRecord = new CityRecord();
            cityRecord.cityPinyin = cityPinyinName;
            cityRecord.cityName = cityName;
            cityRecord.sortOrder = 1;
        }
        return cityRecord;
    }

    /**
     * Runs on the calling thread with this service as the callback; any exception from the
     * location helper is only logged, so no load follows it.
     */
    void startLocation() {
        try {
            LocationUtils.getInstance().getLocation(this);
        } catch (Exception e) {
            DebugLog.d(TAG, "weatheroversea !!!!!!!!startLocation Exception" + e.toString());
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        // The field is set when the service is constructed, so it is registered by onCreate and
        // unregistered here.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onLocationFinish() {
        Log.d(TAG, "weatheroversea onLocationFinish Thread startLoadWeatherData start");
        new WeatherLoadThread(this).start();
    }

    @Override
    public void onLocationFailed() {
        // A failed location still loads the weather, using the saved city.
        Log.d(TAG, "weatheroversea onLocationFailed Thread startLoadWeatherData start");
        new LocationFailedThread(this).start();
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        registerConnectivityReceiver();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's receiver registration and releases the location helper set up in
        // onStartCommand.
        unregisterConnectivityReceiver();
        LocationUtils.getInstance().release();
        mAlarm.reset();
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The location helper is set up again on every start command, with the application context
        // rather than the service.
        LocationUtils.getInstance().initLocation(getApplicationContext());
        Log.d(TAG, "onStartCommand handlerThread start");
        return super.onStartCommand(intent, flags, startId);
    }

}
