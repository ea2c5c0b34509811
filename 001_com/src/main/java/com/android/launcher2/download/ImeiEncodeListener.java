/*
 * Callback that logs the encoded IMEI and stores it in the static DeviceInfo2.encodedImei.
 */
package com.android.launcher2.download;

import com.android.launcher2.OnEncodeImeiListener;
import com.android.launcher2.DebugLog;

final class ImeiEncodeListener implements OnEncodeImeiListener{

	@Override
	public void onEncodeImeiOk(String encodedIMEI) {
		DebugLog.d("Preinstallation", "initImei onEncodeIMEIOk encodeIMEI=" + encodedIMEI);
		DeviceInfo2.encodedImei = encodedIMEI;
	}

}
