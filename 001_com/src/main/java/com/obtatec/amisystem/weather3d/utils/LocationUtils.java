/*
 * Resolves the device's province and city from the last fix cached by Android's LocationManager
 * and stores them in the weather_forcecast preferences. getInstance hands out a lazily created
 * singleton. initLocation must run first to set the context and manager; getLocation then tries
 * the network provider and falls back to GPS; release clears the context and drops the singleton.
 * The outcome reaches the caller through the LocationFinishCallback saved by getLocation, and
 * success means reverse geocoding produced an address.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.android.launcher2.DebugLog;

import java.util.List;
import java.util.Locale;

public class LocationUtils implements LocationInterface{

    /**
     * Shared by all callers; it is only read and written under the class lock in getInstance and
     * releaseInstance.
     */
    private static LocationUtils sInstance = null;
    
    private static final String TAG = "LocationUtils";
    
    private LocationManager mLocationManager = null;
    private LocationFinishCallback mLocationFinishCallback = null;
    private Context mContext = null;

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized LocationUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUtils();
        }
        return sInstance;
    }
    
    /**
     * Must run before getLocation. Without it mLocationManager stays null and getLocation does
     * nothing, not even invoking the callback. getProviders(true) lists only enabled providers and
     * is used here just for logging.
     */
    public void initLocation(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        for (String s : providers) {
            DebugLog.d(TAG, "weatheroversea supoort provider: " + s);
        }
    }
    
    /**
     * Picks the network provider if it is enabled, otherwise GPS if that is enabled. When neither
     * is enabled only a log line is written and the callback is not invoked.
     */
    public void getLocation(LocationFinishCallback finishCallback) {
        
        mLocationFinishCallback = finishCallback;

        DebugLog.d(TAG, "weatheroversea getLocation mLocationManager=" + mLocationManager);
        
        if (mLocationManager != null) {

            boolean isNetWorkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if(isNetWorkEnabled) {
                DebugLog.d(TAG, "weatheroversea LocationManager.NETWORK_PROVIDER Enabled");
                startNetWorkLocation();
            } else {
                boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if(isGPSEnabled) {
                    DebugLog.d(TAG, "weatheroversea LocationManager.GPS_PROVIDER Enabled");
                    startGPSLocation();
                } else {
                    DebugLog.d(TAG,"weatheroversea LocationManager.GPS_PROVIDER and NETWORK_PROVIDER UnEnabled");
                }
            }
            
            
            mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    /**
     * Uses only the cached last-known fix. If that fix does not resolve and GPS is disabled, this
     * path reports failure through the callback.
     */
    private void startNetWorkLocation() {
        DebugLog.d(TAG, "weatheroversea startNetWorkLocation()");
        
        Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        boolean getLastKnownLocationByNetWork = isObtainLocationSuccess(location);
        if (getLastKnownLocationByNetWork) {
            mLocationFinishCallback.onLocationFinish();
        } else {// use gps to location
            // On this fallback, startGPSLocation reports the final outcome, so every branch here
            // invokes the callback exactly once.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startGPSLocation();
            } else {
                mLocationFinishCallback.onLocationFailed();
            }
        }
    }

    /**
     * Reads only the cached GPS fix and reports success or failure at once; it does not wait for a
     * new fix.
     */
    private void startGPSLocation() {
        DebugLog.d(TAG, "weatheroversea startGPSLocation()");
        
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        boolean getLastKnownLocationByGPS = isObtainLocationSuccess(location);
        if(getLastKnownLocationByGPS) {
            mLocationFinishCallback.onLocationFinish();
        } else {
            mLocationFinishCallback.onLocationFailed();
        }
    }

    /**
     * Reverse-geocodes the fix and commits province and city to preferences. Returns false for a
     * null fix, for a context cleared by release, or for any exception, such as get(0) on an empty
     * geocoder result or a geocoder service error. A null admin area or locality still counts as
     * success.
     */
    private boolean isObtainLocationSuccess(Location location){
        DebugLog.d(TAG, "weatheroversea obtainLocation location=" + location);
        boolean updateLocationSuccess = false;

        if (location != null && mContext != null) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

            try {
                Address address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
                
                String province =  address.getAdminArea();
                String city =  address.getLocality();
                DebugLog.d(TAG,"weatheroversea obtainLocation city="+ city + " province=" + province);
                
                // commit writes synchronously, so the values are stored before any callback fires.
                SharedPreferences sp = mContext.getSharedPreferences("weather_forcecast", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("province", province);
                editor.putString("city", city);
                editor.commit();
                
                updateLocationSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.d(TAG,"weatheroversea obtainLocation e=" + e.toString());
            }
        }
        return updateLocationSuccess;
    }

    /**
     * Network-update listener. On a resolved fix it reports success, otherwise it defers to the
     * cached-GPS path. Either way it then unregisters itself.
     */
    private LocationListener mNetWorkLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            
            boolean updateLocationSuccess= isObtainLocationSuccess(location);
            
            DebugLog.d(TAG,"weatheroversea mNetWorkLocationListener onLocationChanged updateLocationSuccess=" + updateLocationSuccess);
            
            if(updateLocationSuccess) {
                mLocationFinishCallback.onLocationFinish();
            } else {
                startGPSLocation();
            }
            
            mLocationManager.removeUpdates(mNetWorkLocationListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Same resolve step for GPS fixes, but it reports failure directly because no further fallback
     * exists.
     */
    private LocationListener mGPSLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            boolean updateLocationSuccess= isObtainLocationSuccess(location);
            
            DebugLog.d(TAG,"weatheroversea mGPSLocationListener onLocationChanged updateLocationSuccess=" + updateLocationSuccess);
            
            if(updateLocationSuccess) {
                mLocationFinishCallback.onLocationFinish();
            } else{
                mLocationFinishCallback.onLocationFailed();
            }
            
            mLocationManager.removeUpdates(mNetWorkLocationListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Drops the context, so later resolve attempts on this object return false. It also clears the
     * singleton, so the next getInstance builds a fresh object that needs initLocation again.
     */
    public void release() {
        DebugLog.d(TAG, "release");
        mContext = null;
        releaseInstance();
    }
    
    private static synchronized void releaseInstance() {
        sInstance = null;
    }
    
    
}
