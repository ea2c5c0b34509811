/*
 * Authority string and base URI for the weather provider, with the same authority as
 * WeatherConstants.WEATHER_URI_STRING.
 */
package com.obtatec.amisystem.weather3d.data;

import android.net.Uri;

public final class ProviderContract {
    public static final String AUTHORITY = "com.renrilin.launcher.amiweather";
    public static final String URL = "content://" + AUTHORITY;
    public static final Uri AUTHORITY_URI = Uri.parse(URL);
}
