/*
 * Uses the same provider-probing scheme as AmiWeatherInnerManager over a second set of three URIs.
 * It has no update receiver, so only content changes reach listeners. changeCity sends two
 * broadcasts.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;
import android.net.Uri;

import com.obtatec.amisystem.weather3d.utils.IntentHelper;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class AmiWeatherOldVersionManager extends BaseWeatherManager {

    private static final String TAG = "AmiWeatherOldVersionManager";

    public AmiWeatherOldVersionManager(Context context) {
        super(context);
    }

    @Override
    protected Uri getProviderUri() {
        if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.GIONEE_OPEN_QUERY_URI)) {
            return WeatherConstants.GIONEE_OPEN_QUERY_URI;
        } else if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.GIONEE_SEARCH_WALLPAPER_URI)) {
            return WeatherConstants.GIONEE_SEARCH_WALLPAPER_URI;
        } else if (WeatherUtil.isProviderAvailable(mContext,
                WeatherConstants.GIONEE_SEARCH_NEW_WIDGET_URI)) {
            return WeatherConstants.GIONEE_SEARCH_NEW_WIDGET_URI;
        }else {
            return WeatherConstants.GIONEE_OPEN_QUERY_URI;
        }
    }

    @Override
    public void changeCity() {
        IntentHelper.sendActionToBroadcast(mContext,
                WeatherConstants.ACTION_GIONEE_OPEN_CHANGE_CITY);
        IntentHelper.sendActionToBroadcast(mContext,
                WeatherConstants.ACTION_GIONEE_WIDGET_CHANGE_CITY);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void release() {
        super.release();
    }
}
