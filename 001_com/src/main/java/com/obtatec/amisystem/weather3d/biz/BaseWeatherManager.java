/*
 * Holds the lifecycle shared by weather managers. initialize resolves the provider URI once
 * through the subclass's getProviderUri and registers a content observer on it. The observer calls
 * notifyListeners on each change, and release unregisters it and drops all listeners.
 * getWeatherData reads from the resolved URI, so initialize must run first.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;
import android.net.Uri;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseWeatherManager implements WeatherManager {

    /**
     * Null until registerObserver runs. Once set it is kept, so later registrations reuse the same
     * URI.
     */
    protected Uri weatherUri = null;
    protected Context mContext;
    private static final String TAG = "WeatherManager";

    private WeatherContentObserver observer;

    /**
     * Raw list of WeatherListener; addListener keeps its entries unique.
     */
    private ArrayList mListeners = new ArrayList();

    public BaseWeatherManager(Context context) {
        mContext = context;
    }

    protected abstract Uri getProviderUri();

    @Override
    public WeatherData getWeatherData() {
        return WeatherUtil.queryWeatherData(mContext, weatherUri);
    }

    protected void registerObserver() {
        if (weatherUri == null) {
            weatherUri = getProviderUri();
        }
        if (weatherUri != null) {
            observer = new WeatherContentObserver(this);
            DebugLog.d(TAG, "weatherUri--" + weatherUri.toString());
            // notifyForDescendants is true, so changes at any path below the URI also trigger the
            // observer.
            mContext.getContentResolver()
                    .registerContentObserver(weatherUri, true, observer);
        }
    }

    protected void unregisterObserver() {
        if (observer != null) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Calls listeners in insertion order. A listener that adds or removes listeners during the
     * loop makes the iterator throw ConcurrentModificationException.
     */
    protected void notifyListeners() {
        Iterator itr = mListeners.iterator();
        while (itr.hasNext()) {
            ((WeatherListener) itr.next()).onWeatherChanged();
        }
    }

    @Override
    public void addListener(WeatherListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(WeatherListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void changeCity() {

    }

    @Override
    public void initialize() {
        registerObserver();
    }

    @Override
    public void release() {
        unregisterObserver();
        mListeners.clear();
    }
}
