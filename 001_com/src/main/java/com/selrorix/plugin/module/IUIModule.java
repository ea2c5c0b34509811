/*
 * Extends IModule with UI entry points: callbacks taking a Context and Intent, feature checks by
 * key, current wallpaper and theme identifiers, and factories for the receiver and activity
 * handlers that the Module host classes delegate to.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.Intent;

import com.selrorix.plugin.module.impl.IActivityHandler;
import com.selrorix.plugin.module.impl.IBroadcastReceiverHandler;
import com.selrorix.plugin.module.impl.IServiceHandler;

public interface IUIModule extends IModule {
	void netChangeReceiver(Context context, Intent intent);

	void startLockScreen(Context context, Intent intent);

	boolean functionIsOpened(String key);

	String getWallpaperID();

	IServiceHandler getWallpaperServiceHandler();

	String getThemePkg();

	IBroadcastReceiverHandler createPetMainReceiverHandler();

	IBroadcastReceiverHandler createInstallEventReceiverHandler();

	IBroadcastReceiverHandler createVivoSceneChangeReceiverHandler();

	IActivityHandler createWebActivityHandler(Intent intent);

}
