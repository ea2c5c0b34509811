/*
 * Runs a theme change whenever it is started: onStartCommand has the app state apply the theme and
 * returns START_NOT_STICKY, so the system will not restart the service after killing it. The
 * service cannot be bound.
 */
package com.android.launcher2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the theme store once it has applied a pack (action com.obtatec.change.theme.action.launcher):
 * the theme engine reads the applied pack, the launcher's layout is reset and its icons reloaded.
 */
public class ThemeChangeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses any bind request.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LauncherAppState.getInstance().changeTheme(false);
		return START_NOT_STICKY;
	}
}
