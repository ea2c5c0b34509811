/*
 * Process-wide singleton that creates and initializes a DefaultWeatherManager and forwards every
 * call to it. It counts addListener calls against removeListener calls, and release tears down the
 * delegate and clears the singleton only when that count is zero or below. forceRelease does the
 * same teardown regardless of the count.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class WeatherManagerProxy implements WeatherManager {

    static final Object LOCK = new Object();
    private static final String TAG = "WeatherManagerProxy";
    private static WeatherManagerProxy instance = null;
    private WeatherManager delegate = null;
    private int mCount = 0;

    private WeatherManagerProxy(Context context) {
        initDelegate(context);
    }

    /**
     * The lock guards only creation and clearing. The context is used only when the instance is
     * first built; contexts passed on later calls are ignored.
     */
    public static WeatherManagerProxy getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WeatherManagerProxy(context);
            }
        }
        return instance;
    }

    private void initDelegate(Context context) {
        delegate = new DefaultWeatherManager(context);
        this.delegate.initialize();

    }

    @Override
    public WeatherData getWeatherData() {
        return delegate.getWeatherData();
    }

    public boolean isDefaultManager() {
        return delegate != null && delegate instanceof DefaultWeatherManager;
    }

    /**
     * Resets the count and releases the delegate even while listeners are still counted. The next
     * getInstance builds a fresh delegate.
     */
    public void forceRelease() {
        DebugLog.d(TAG, "forceRelease : sCount = " + mCount);
        mCount = 0;
        this.delegate.release();
        synchronized (LOCK) {
            clearInstance();
        }
    }

    private static void clearInstance() {
        instance = null;
    }

    @Override
    public void addListener(WeatherListener listener) {
        this.delegate.addListener(listener);
        // Counts calls, not distinct listeners. Adding the same listener twice gives a count of 2
        // while the delegate keeps one entry, so release acts only after two removeListener calls.
        incrementCount();
    }

    @Override
    public void removeListener(WeatherListener listener) {
        this.delegate.removeListener(listener);
        decrementCount();
    }

    private void incrementCount() {
        mCount++;
    }

    private void decrementCount() {
        mCount--;
    }

    public boolean isWeatherAvailable(Context context) {
        return WeatherUtil.isWeatherAvailable(context);
    }

    @Override
    public void changeCity() {
        this.delegate.changeCity();
    }

    @Override
    public void initialize() {
        this.delegate.initialize();
    }

    @Override
    public void release() {
        if (mCount <= 0) {
            this.delegate.release();
            synchronized (LOCK) {
                clearInstance();
            }
        }
    }
}
