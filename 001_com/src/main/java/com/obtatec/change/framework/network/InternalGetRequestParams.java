/*
 * Keeps the inherited "v2" theme version unless CommonUtils.isCaFrLauncherExist reports true, in
 * which case it uses "v3". The device-info suffix is built after that choice so it carries the
 * right version.
 */
package com.obtatec.change.framework.network;

import android.content.Context;

import com.obtatec.change.framework.util.CommonUtils;

public class InternalGetRequestParams extends RequestParamsFetcher {

	private String TAG = InternalGetRequestParams.class.getSimpleName();

	public InternalGetRequestParams(Context context) {
		super(context);
		if (CommonUtils.isCaFrLauncherExist(mContext)) {
			mThemeVersion = "v3";
		}
		mDevicesInfo = extractDeviceInfo();
	}

}
