/*
 * On a network change broadcast, starts the surprise-app module's download if three conditions
 * hold: the module is on, the network is connected, and either traffic use is authorized or legacy
 * themes are unsupported. If Wi-Fi is connected, it also runs the daily update.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.module.surpriseapp.SurpriseAppHelper;

class NetworkChangeReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	NetworkChangeReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SurpriseAppHelper sah = SurpriseAppHelper.getInstance(launcher.mAppContext);
		if(sah.isModuleTurnedOn()  &&
                BitmapUtils.isNetworkConnected(launcher.mAppContext) &&
                (GnUtils.isTrafficTipAuthorized(launcher.mAppContext) || !GnUtils.isLegacyThemeSupported())){
			DebugLog.d("Launcher", "have net work , send fail static info "); //$NON-NLS-1$
			sah.startDownload(0, null);
            if (BitmapUtils.isWifiConnected(launcher.mAppContext)) {
                DebugLog.d("Launcher", "everyday data update "); //$NON-NLS-1$
                sah.updateEveryDay();
            }
		}
	}
}
