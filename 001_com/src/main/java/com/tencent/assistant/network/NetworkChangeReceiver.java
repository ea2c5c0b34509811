/*
 * Relays each connectivity-change broadcast to the process-wide NetworkMonitor, passing on the
 * NetworkInfo extra exactly as it was received.
 */
package com.tencent.assistant.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity broadcasts, handed to NetworkMonitor with the network whose state changed (also
 * given when it is lost, when there is no active network).
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final NetworkChangeDispatcher dispatcher;

	NetworkChangeReceiver(NetworkChangeDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is not checked, so an intent without it makes getParcelableExtra return null,
		// and that null is what the monitor receives.
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		NetworkMonitor.getInstance().onNetworkInfoChanged(info);
	}
}
