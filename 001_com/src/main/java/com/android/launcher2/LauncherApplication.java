/*
 * Creates the app adapter that AbstractAppAdapter.builder picks when the process starts and
 * forwards onCreate and onTerminate to it. It also attaches the Yours page manager to the base
 * context, but only when that manager reports itself active.
 */
package com.android.launcher2;

import android.app.Application;

import com.android.launcher2.adapter.AbstractAppAdapter;
import com.obtatec.module.yours.YoursPageManager;

public class LauncherApplication extends Application {
	
	public AbstractAppAdapter appAdapter;
	
	@Override
	public void onCreate() {
		super.onCreate();
		appAdapter = AbstractAppAdapter.builder(this);
		appAdapter.onCreate();
		
		YoursPageManager yoursPage = new YoursPageManager();
		boolean enable = yoursPage.isActive();
		if(enable){
			yoursPage.attach(getBaseContext());
		}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		appAdapter.onTerminate();
	}
	
	public AbstractAppAdapter getAppAdapter(){
		return appAdapter;
	}

}
