/*
 * Shared constants for the weather feature: sizing and layout floats, a theme colour, the packages
 * and activities of external weather apps, broadcast actions for update and city change, and the
 * content URIs that the managers probe.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.net.Uri;

import com.mediatek.ngin3d.Color;

public class WeatherConstants {

    public static final String VERSION = "1.6.1";
    public static final float ICON_SIZE_LARGE = 45;
    public static final float ICON_SIZE_SMALL = 35;

    public static final float SCREEN_WIDTH_REF = 1080;
    public static final float SCREEN_HEIGHT_REF = 768;

    public static final float ITEM_HEIGHT = 140f;
    public static final float ITEM_WIDTH = 60f;

    public static final float MARGIN_SMALL = 40f;
    public static final float MARGIN_TINY = 30f;

    public static final int DAYS_COUNT = 7;
    public static final long UPDATE_DELAY_MS = 200;

    public static final int SCHEMA_VERSION = 1;

    /**
     * Built once at class initialization, like the Uri fields below.
     */
    public static final Color THEME_COLOR = new Color(255, 213, 100);

    public static final String COOLWIND_PACKAGE = "com.coolwind.weather";
    public static final String COOLWIND_SPLASH_ACTIVITY = "com.coolwind.weather.SplashActivity";
    public static final String GIONEE_PACKAGE = "com.obtatec.amiweather";
    public static final String GIONEE_SPLASH_ACTIVITY = "com.obtatec.amiweather.business.activities.SplashActivity_InLauncher";

    /**
     * The action that AmiWeatherInnerManager's receiver listens for when a search URI is selected.
     */
    public static final String ACTION_COOLWIND_UPDATE = "com.coolwind.weather.update";
    public static final String ACTION_DYNAMIC_WIDGET_CHANGE_CITY = "com.obtatec.dynamicweather.widget_change_city";
    public static final String ACTION_COOLWIND_WIDGET_CHANGE_CITY = "com.coolwind.weather.widget_change_city";
    public static final String ACTION_GIONEE_OPEN_CHANGE_CITY = "com.obtatec.amiweather.open_change_city";
    public static final String ACTION_GIONEE_WIDGET_CHANGE_CITY = "com.obtatec.amiweather.widget_change_city";
    /**
     * Holds the same action string as the open change-city action above.
     */
    public static final String ACTION_GIONEE_OPEN_CHANGE_CITY_LEGACY = "com.obtatec.amiweather.open_change_city";

    public static final String URI_COOLWIND_SEARCH_NEW_WIDGET = "content://com.coolwind.weather/search_from_newwidget41";
    public static final String URI_COOLWIND_SEARCH_WALLPAPER = "content://com.coolwind.weather/search_from_wallpaper";
    public static final String URI_COOLWIND_OPEN_QUERY = "content://com.coolwind.weather/open_query_weather_for_gionee";

    public static final String URI_GIONEE_SEARCH_NEW_WIDGET = "content://com.obtatec.amiweather/search_from_newwidget41";
    public static final String URI_GIONEE_SEARCH_WALLPAPER = "content://com.obtatec.amiweather/search_from_wallpaper";
    public static final String URI_GIONEE_OPEN_QUERY = "content://com.obtatec.amiweather/open_query_weather_for_gionee";

    /**
     * Each Uri is parsed once and shared, so managers can compare these objects by reference, as
     * hasSearchProvider does. A freshly parsed but equal Uri would not match with ==.
     */
    public static final Uri COOLWIND_SEARCH_NEW_WIDGET_URI = Uri
            .parse(URI_COOLWIND_SEARCH_NEW_WIDGET);
    public static final Uri COOLWIND_SEARCH_WALLPAPER_URI = Uri
            .parse(URI_COOLWIND_SEARCH_WALLPAPER);
    public static final Uri COOLWIND_OPEN_QUERY_URI = Uri.parse(URI_COOLWIND_OPEN_QUERY);

    public static final Uri GIONEE_SEARCH_NEW_WIDGET_URI = Uri
            .parse(URI_GIONEE_SEARCH_NEW_WIDGET);
    public static final Uri GIONEE_SEARCH_WALLPAPER_URI = Uri
            .parse(URI_GIONEE_SEARCH_WALLPAPER);
    public static final Uri GIONEE_OPEN_QUERY_URI = Uri.parse(URI_GIONEE_OPEN_QUERY);

    /**
     * The forward reference to WEATHER_URI_STRING gives the right value because that field is a
     * compile-time constant and is inlined. If it were not a constant, null would reach Uri.parse
     * during class initialization.
     */
    public static final Uri WEATHER_URI = Uri.parse(WeatherConstants.WEATHER_URI_STRING);

    /**
     * Has the same authority as ProviderContract.AUTHORITY. DefaultWeatherManager both observes
     * and queries this URI.
     */
    public static final String WEATHER_URI_STRING = "content://com.renrilin.launcher.amiweather/weather";
}
