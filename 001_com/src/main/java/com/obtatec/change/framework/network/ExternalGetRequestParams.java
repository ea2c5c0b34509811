/*
 * Builds request parameters with the theme version set to "v3" before the device-info suffix is
 * built, because that suffix embeds the version.
 */
package com.obtatec.change.framework.network;

import android.content.Context;

public class ExternalGetRequestParams extends RequestParamsFetcher {

	public ExternalGetRequestParams(Context context) {
		super(context);

		mThemeVersion = "v3";
		mDevicesInfo = extractDeviceInfo();
	}

}
