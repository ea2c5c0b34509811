/*
 * Serves as the base manager for the weather app in the com.obtatec.amiweather package. Lifecycle
 * calls go straight to the base class, a city change is requested by broadcast, and getProviderUri
 * chooses which of that app's provider paths to query.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;
import android.net.Uri;

import com.obtatec.amisystem.weather3d.utils.IntentHelper;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class AmiWeatherOuterManager extends BaseWeatherManager {
  private static final String TAG = "AmiWeatherOldVersionManager";

  public AmiWeatherOuterManager(Context context) {
    super(context);
  }

  public void initialize() {
    super.initialize();
  }

  public void release() {
    super.release();
  }


  /**
   * Sends both change-city actions, the new one first and then the old one, without checking which
   * one the installed app handles.
   */
  public void changeCity() {
    String cityChangeAction = WeatherConfigs.AMI_WEATHER_CHANGE_CITY_ACTION_NEW_OUTER;
    IntentHelper.sendActionToBroadcast(mContext, cityChangeAction);
    cityChangeAction = WeatherConfigs.AMI_WEATHER_CHANGE_CITY_ACTION_OLD_OUTER;
    IntentHelper.sendActionToBroadcast(mContext, cityChangeAction);
  }

  /**
   * Tries the new URI, then the mid one, then the old one. If no provider answers, it still
   * returns the new URI, so the result alone does not show that none is installed.
   */
  @Override
  protected Uri getProviderUri() {
    if (WeatherUtil.isProviderAvailable(mContext, WeatherConfigs.AMI_WEATHER_NEW_URI_OUTER)) {
      return WeatherConfigs.AMI_WEATHER_NEW_URI_OUTER;
    } else if (WeatherUtil.isProviderAvailable(mContext,
        WeatherConfigs.AMI_WEATHER_MID_URI_OUTER)) {
      return WeatherConfigs.AMI_WEATHER_MID_URI_OUTER;
    } else if (WeatherUtil.isProviderAvailable(mContext,
        WeatherConfigs.AMI_WEATHER_OLD_URI_OUTER)) {
      return WeatherConfigs.AMI_WEATHER_OLD_URI_OUTER;
    } else {
      return WeatherConfigs.AMI_WEATHER_NEW_URI_OUTER;
    }
  }

}
