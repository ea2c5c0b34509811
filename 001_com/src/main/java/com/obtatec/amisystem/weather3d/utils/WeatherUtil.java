/*
 * Static helpers for the weather feature. queryWeatherData reads the first row of a weather URI
 * into a WeatherData, and the availability check, status, icon and image helpers all build on that
 * result or on its null. Network and provider checks ask the system services directly, and
 * launchWeatherApp turns a failed start into a short toast. No state is kept between calls.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.obtatec.amisystem.weather3d.biz.WeatherConstants;
import com.obtatec.amisystem.weather3d.biz.WeatherManager;
import com.obtatec.amisystem.weather3d.data.WeatherColumns;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.renrilin.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared weather helpers: reading the weather store, checking providers and network, opening the
 * weather app, and choosing the icon or 3D image for a weather status.
 */
public class WeatherUtil {

    /** The first row of the weather store at uri, or null when there is none. */
    public static WeatherData queryWeatherData(Context context, Uri uri) {
        // A null URI gives the same null result as an empty store.
        if (uri == null) {
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // No selection is passed, so which row comes first is left to the provider behind the
            // URI.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            WeatherData data = new WeatherData();
            data.setCity(cursor.getString(cursor.getColumnIndex(WeatherColumns.CITY)));
            data.setCurrentTemperature(cursor.getString(cursor.getColumnIndex(WeatherColumns.TEMPERATURE)));
            data.setStatusDescription(cursor.getString(cursor.getColumnIndex(WeatherColumns.STATUS)));
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            // Closed in finally, so the cursor is released on the early return, on success and on
            // failure alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isProviderAvailable(Context context, Uri uri) {
        // Only checks that some installed package declares the URI's authority; the provider is
        // not queried.
        return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }

    /** Weather is refreshed only while a network is connected. */
    public static boolean isUpdateAllowed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The store of this launcher's weather holds data. */
    public static boolean isWeatherAvailable(Context context) {
        // Runs a full query and builds a WeatherData just to test for null.
        return queryWeatherData(context, WeatherConstants.WEATHER_URI) != null;
    }

    /**
     * Opens the weather app; when it is missing, says so with the text noAppResId. The manager
     * is kept for the callers' signature.
     */
    public static void launchWeatherApp(Context context, WeatherManager manager, int noAppResId) {
        // Any exception from the start, not only a missing app, falls through to the toast.
        try {
            IntentHelper.startActivityByComponentName(context, WeatherConstants.GIONEE_PACKAGE,
                    WeatherConstants.GIONEE_SPLASH_ACTIVITY);
        } catch (Exception e) {
            Toast.makeText(context, noAppResId, Toast.LENGTH_SHORT).show();
        }
    }

    public static int getWeatherStatus(WeatherData data) {
        // 0 stands for no data; otherwise the day status value is used.
        return data == null ? 0 : data.getStatusDayValue();
    }

    public static int getWeatherIconRes(WeatherData data) {
        // The icon depends only on whether data exists, not on its status.
        return data == null ? R.drawable.weather_no_bg : R.drawable.ico_weather;
    }

    /** The 3D card's image of the status: weather3d_weather_NN.png, 00 when unknown. */
    public static String getWeatherImageFile(WeatherData data) {
        // Example: status 7 gives weather3d_weather_07.png, and a null or negative status gives
        // weather3d_weather_00.png. Values of 100 or more print with three digits.
        return String.format("weather3d_weather_%02d.png", Math.max(0, getWeatherStatus(data)));
    }

    public static byte[] readStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 4096-byte chunks until read returns -1. The stream is left open for the caller
        // to close.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
