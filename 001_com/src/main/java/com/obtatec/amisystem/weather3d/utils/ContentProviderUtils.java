/*
 * Stores one city's weather record through the content provider at
 * WeatherConfigs.ANIMSYSTEM_WEATHER_URI, with the city column as the match key.
 * addOrUpdateWeatherDatabase first queries for a row with that city name, then either updates that
 * row or inserts a new one.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.biz.WeatherConfigs;

public class ContentProviderUtils {

    private static final String TAG = "ContentProviderUtils";

    /**
     * Inserts a new row with all five columns, city included. It does not check for an existing
     * row itself, so addOrUpdateWeatherDatabase runs the existence check first.
     */
    public static void addWeatherDataToDB(Context context, AnimSystemDataInfo animSystemDataInfo) {

        ContentResolver cr = context.getContentResolver();
        ContentValues value = new ContentValues();
        value.put("city", animSystemDataInfo.getCityName());
        value.put("temperature", animSystemDataInfo.getTemperature());
        value.put("status", animSystemDataInfo.getStatus());
        value.put("updatetime", animSystemDataInfo.getUpdateTime());
        value.put("direction1", animSystemDataInfo.getDirection());

        cr.insert(WeatherConfigs.ANIMSYSTEM_WEATHER_URI, value);
    }

    /**
     * Writes the four non-key columns onto every row whose city equals the record's city name;
     * city itself is left out because it is the match key. String.valueOf turns a null name into
     * the text "null", so the where clause then matches only a row literally named that.
     */
    public static void updateWeatherData(Context context, AnimSystemDataInfo animSystemDataInfo) {
        ContentResolver cr = context.getContentResolver();
        ContentValues value = new ContentValues();
        value.put("temperature", animSystemDataInfo.getTemperature());
        value.put("status", animSystemDataInfo.getStatus());
        value.put("updatetime", animSystemDataInfo.getUpdateTime());
        value.put("direction1", animSystemDataInfo.getDirection());

        cr.update(WeatherConfigs.ANIMSYSTEM_WEATHER_URI, value, "city=?",
                new String[] { String.valueOf(animSystemDataInfo.getCityName()) });
    }

    /**
     * Returns true when the provider query yields at least one row for the city. Any exception is
     * caught and reported as false, including the one getCount throws when the provider returns a
     * null cursor, so a failing query looks the same as a missing city.
     */
    public static boolean isCityDataExitsInWeatherDatabase(Context context, String city) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(WeatherConfigs.ANIMSYSTEM_WEATHER_URI, null, "city=?",
                    new String[] { String.valueOf(city) }, null);
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Because a failed lookup reports false, a query error leads to an insert rather than an
     * update.
     */
    public static void addOrUpdateWeatherDatabase(Context context, AnimSystemDataInfo animSystemDataInfo) {

        boolean isCityExitInWeatherDB = ContentProviderUtils.isCityDataExitsInWeatherDatabase(context, animSystemDataInfo.getCityName());
        if (isCityExitInWeatherDB) {
            DebugLog.d(TAG, "updateWeatherData");
            ContentProviderUtils.updateWeatherData(context, animSystemDataInfo);
        } else {
            DebugLog.d(TAG, "addWeatherDataToDB");
            ContentProviderUtils.addWeatherDataToDB(context, animSystemDataInfo);
        }

    }
}
