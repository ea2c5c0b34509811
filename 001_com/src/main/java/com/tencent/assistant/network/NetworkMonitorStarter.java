/*
 * Singleton whose init registers a connectivity receiver for its own dispatcher. That dispatcher
 * is separate from NetworkMonitor's, and this class offers no way to add listeners.
 */
package com.tencent.assistant.network;

import android.content.Context;

public class NetworkMonitorStarter
{

	private static NetworkMonitorStarter instance = null;
	private NetworkChangeDispatcher dispatcher = new NetworkChangeDispatcher();

	public static synchronized NetworkMonitorStarter getInstance()
	{
		if (instance == null)
		{
			instance = new NetworkMonitorStarter();
		}

		return instance;
	}

	private NetworkMonitorStarter()
	{
	}

	public void init(Context ctx)
	{
		dispatcher.registerReceiver(ctx);
	}
}
