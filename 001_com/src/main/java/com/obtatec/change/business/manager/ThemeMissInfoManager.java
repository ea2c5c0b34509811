/*
 * A broadcast receiver and lazily created singleton. resetScript zeroes the stored grid miss
 * counts on a new thread, and onReceive requests theme configuration when the alarm action
 * arrives.
 */
package com.obtatec.change.business.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.LogUtil2;

/**
 * 重置主题漏配信息，并在定时广播到达时请求数据
 */
public class ThemeMissInfoManager extends BroadcastReceiver {

	String TAG = ThemeMissInfoManager.class.getSimpleName();
	private static ThemeMissInfoManager instance;
	/**
	 * Set by ThemeMissInfoReset when it runs, so it stays null until the thread started by
	 * resetScript has run.
	 */
	BaseSyncHelper missStore;

	public static ThemeMissInfoManager getInstance() {
		if ( instance == null ) {
			instance = new ThemeMissInfoManager();
		}
		return instance;
	}

	public void resetScript() {
		Thread t = new Thread( new ThemeMissInfoReset(this) );
		t.start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil2.logDebug( TAG, "onReceive action=" + intent.getAction() );
		if ( intent.getAction().equals( "com.obtatec.change.action.alarm" ) ) {
			// The request is only made once the connect_permit preference is true; it defaults to
			// false.
			boolean connect = PreferenceManager.getDefaultSharedPreferences( context ).getBoolean( "connect_permit", false );
			if ( connect ) {
				DataManager.getInstance().requestThemeConfig();
			}
		}
	}
}
