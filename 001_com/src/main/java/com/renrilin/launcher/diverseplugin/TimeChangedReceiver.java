/*
 * Calls updateTime on the view for every broadcast without reading the intent, so the filter the
 * receiver is registered with alone decides which actions refresh the clock.
 */
package com.renrilin.launcher.diverseplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on the time tick, time and time zone broadcasts.
 */
class TimeChangedReceiver extends BroadcastReceiver {
	final DiverseView view;

	TimeChangedReceiver(DiverseView diverseView) {
		view = diverseView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.updateTime();
	}
}
