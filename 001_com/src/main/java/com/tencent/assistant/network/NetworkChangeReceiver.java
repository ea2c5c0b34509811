package com.tencent.assistant.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity broadcasts, handed to NetworkMonitor with the active network.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final NetworkChangeDispatcher dispatcher;

	NetworkChangeReceiver(NetworkChangeDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		NetworkMonitor.getInstance().onNetworkInfoChanged(info);
	}
}
