/*
 * Singleton that turns NetworkInfo changes into listener callbacks by comparing the
 * NetworkDetector type read before and after a refresh.
 */
package com.tencent.assistant.network;

import android.net.NetworkInfo;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.network2.NetworkType;

public class NetworkMonitor {

	private static NetworkMonitor instance = null;
	private NetworkChangeDispatcher dispatcher = new NetworkChangeDispatcher();

	public static synchronized NetworkMonitor getInstance() {
		if (instance == null) {
			instance = new NetworkMonitor();
		}

		return instance;
	}

	/**
	 * Creating the singleton registers its dispatcher's receiver with the application context.
	 */
	private NetworkMonitor() {
		dispatcher.registerReceiver(AppContext.getInstance().getContext());
	}

	public void addListener(NetworkStateListener listener) {
		dispatcher.addListener(listener);
	}

	public void onNetworkInfoChanged(NetworkInfo info) {
		if (info != null) {
			NetworkType preNetworkType = NetworkDetector.getNetworkType();
			NetworkDetector.refresh();
			NetworkType currNetworkType = NetworkDetector.getNetworkType();

			// If the type is unchanged, no callback runs. A change from NO_NETWORK fires
			// stateChanged with the new type, and a change to NO_NETWORK fires stateLost with the
			// old type. Any other change fires stateSwitched with the old and new types.
			if (preNetworkType != currNetworkType) {
				if (preNetworkType == NetworkType.NO_NETWORK) {
					dispatcher.dispatchStateChanged(currNetworkType);
				} else if (currNetworkType == NetworkType.NO_NETWORK) {
					dispatcher.dispatchStateLost(preNetworkType);
				} else {
					dispatcher.dispatchStateSwitched(preNetworkType,
							currNetworkType);
				}
				NetworkDetector.refresh();
			}
		}
	}
}
