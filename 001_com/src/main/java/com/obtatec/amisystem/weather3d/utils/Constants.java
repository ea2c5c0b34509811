/*
 * Holds compile-time constants shared across the weather code: a service address and mark id, a
 * database name, a debug flag, a radius, SharedPreferences file and key names, a widget key and
 * two int flag values.
 */
package com.obtatec.amisystem.weather3d.utils;

public class Constants {

    public static final String WEATHER_INFO_URL = "http://weather.example/weather/skdata.htm";
    
    public static final String WEATHER_SERVICE_MARK_ID = "N01003";
    
    public static final String DATABASE_NAME = "city_info";
    
    public static final boolean IS_ACTIVITY_DEBUG = true;

    public static final float RADIUS = 250F;
    
    /**
     * LocationUtils writes to a preferences file with this same literal name, under the same
     * "province" and "city" key strings as below, so renaming one side alone would make the two
     * disagree.
     */
    public static final String SHARED_PREFER_NAME = "weather_forcecast";
    public static final String SP_WEATHER_KEY = "weather";
    public static final String SP_TEMPERATURE_KEY = "temperature";
    
    public static final String SP_TEMP_CHANGE_KEY = "temp_change";
    public static final String SP_WEATHER_CHANGE_KEY = "weather_change";
    

    public static final String SP_CITY_NAME_KEY = "city_name";
    public static final String SP_CITY_ID_KEY = "city_id";
    public static final String SP_PROVINCE_KEY = "province";
    public static final String SP_CITY_KEY = "city";
    public static final String SP_DISTRICT = "district";
    

    public static final String WIDGET_FORECAST_KEY = "widget_forecast_key";
    

    public final static int UN_NEED_SK = 0;
    public final static int NEED_SK = 1;
    
}
