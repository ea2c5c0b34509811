/*
 * Collects fixed values for two external weather packages and for the 3D weather view. These
 * include package and activity names, three generations of provider query URIs for each package,
 * change-city broadcast actions, the launcher's own weather URI, text sizes, a color and reference
 * dimensions. Each Uri is parsed once when the class loads, so managers such as
 * AmiWeatherOuterManager return these shared instances.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.net.Uri;

import com.mediatek.ngin3d.Color;

public class WeatherConfigs {
  /**
   * INNER constants target the com.coolwind.weather package, OUTER ones target
   * com.obtatec.amiweather.
   */
  public static final String AMI_WEATHER_OLD_VERSION_FLAG_INNER = "1.6.1";
  public static final String AMI_WEATHER_UPDATE = "com.coolwind.weather.update";
  public static final String AMI_WEATHER_CLASS_NAME = "com.coolwind.weather.SplashActivity";
  public static final String AMI_WEATHER_CLASS_NAME_OUTER =
      "com.obtatec.amiweather.business.activities.SplashActivity_InLauncher";

  public static final String AMI_WEATHER_PACKAGE_NAME_OUTER = "com.obtatec.amiweather";
  public static final String AMI_WEATHER_PACKAGE_NAME_INNER = "com.coolwind.weather";
  public static final String AMI_WEATHER_OLD_URI_STRING_INNER =
      "content://com.coolwind.weather/search_from_newwidget41";
  public static final String AMI_WEATHER_MID_URI_STRING_INNER =
      "content://com.coolwind.weather/search_from_wallpaper";
  public static final String AMI_WEATHER_NEW_URI_STRING_INNER =
      "content://com.coolwind.weather/open_query_weather_for_gionee";

  public static final String AMI_WEATHER_OLD_URI_STRING_OUTER =
      "content://com.obtatec.amiweather/search_from_newwidget41";
  public static final String AMI_WEATHER_MID_URI_STRING_OUTER =
      "content://com.obtatec.amiweather/search_from_wallpaper";
  public static final String AMI_WEATHER_NEW_URI_STRING_OUTER =
      "content://com.obtatec.amiweather/open_query_weather_for_gionee";

  /**
   * The old inner action uses a com.obtatec.dynamicweather prefix. The new inner action has
   * exactly the same text as AMI_WEATHER_CHANGE_CITY_ACTION_NEW_OUTER, so a receiver registered
   * for one also gets broadcasts sent for the other.
   */
  public static final String AMI_WEATHER_CHANGE_CITY_ACTION_OLD_INNER =
      "com.obtatec.dynamicweather.widget_change_city";
  public static final String AMI_WEATHER_CHANGE_CITY_ACTION_MID_INNER =
      "com.coolwind.weather.widget_change_city";
  public static final String AMI_WEATHER_CHANGE_CITY_ACTION_NEW_INNER =
      "com.obtatec.amiweather.open_change_city";

  /**
   * The outer package has only a new and an old change-city action, with no mid one, and
   * AmiWeatherOuterManager sends both.
   */
  public static final String AMI_WEATHER_CHANGE_CITY_ACTION_OLD_OUTER =
      "com.obtatec.amiweather.widget_change_city";
  public static final String AMI_WEATHER_CHANGE_CITY_ACTION_NEW_OUTER =
      "com.obtatec.amiweather.open_change_city";

  public static final Uri AMI_WEATHER_OLD_URI_INNER =
      Uri.parse(AMI_WEATHER_OLD_URI_STRING_INNER);
  public static final Uri AMI_WEATHER_MID_URI_INNER =
      Uri.parse(AMI_WEATHER_MID_URI_STRING_INNER);
  public static final Uri AMI_WEATHER_NEW_URI_INNER =
      Uri.parse(AMI_WEATHER_NEW_URI_STRING_INNER);
  public static final Uri AMI_WEATHER_OLD_URI_OUTER =
      Uri.parse(AMI_WEATHER_OLD_URI_STRING_OUTER);
  public static final Uri AMI_WEATHER_MID_URI_OUTER =
      Uri.parse(AMI_WEATHER_MID_URI_STRING_OUTER);
  public static final Uri AMI_WEATHER_NEW_URI_OUTER =
      Uri.parse(AMI_WEATHER_NEW_URI_STRING_OUTER);

  /**
   * Same text as WeatherCloumns.URL plus a slash and its weather table name, but typed out
   * separately here.
   */
  public static final String ANIMSYSTEM_WEATHER_URI_STRING =
      "content://com.renrilin.launcher.amiweather/weather";
  public static final Uri ANIMSYSTEM_WEATHER_URI = Uri.parse(ANIMSYSTEM_WEATHER_URI_STRING);

  /**
   * A message code; keep it distinct from the other codes used by the same handler.
   */
  public static final int HANDLER_WEATHER_UPDATE = 1;
  public static final long CHANGE_GOTO_WEATHER_IMG_RECOVERY_DELAY = 200;
  public static final Color GIONEE_COLOR = new Color(255, 213, 100);
  public static final int CITY_TEXT_SMALL_LENGTH = 7;
  
  public static final float WEATHER_DESCRIPTION_TEXT_SIZE = 30;
  public static final float CITY_TEXT_SMALL_SIZE = 35;
  public static final float CITY_TEXT_NORMAL_SIZE = 45;
  public static final float TEMPERATURE_UNIT_TEXT_SIZE = 60;
  public static final float TEMPERATURE_TEXT_SIZE = 140;
  public static final float TEMPERATURE_RANGE_TEXT_SIZE = 40;
  /**
   * Reference size of 1080 wide by 768 high, kept as floats so that dividing by them yields
   * fractions without integer truncation.
   */
  public static final float WIDTH_STANDARD = 1080;
  public static final float HEIGHT_STANDARD = 768;
}
