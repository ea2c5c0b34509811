/*
 * Holds process-wide state behind a lazily created singleton: a Handler and a notification center
 * that are each built on first request, plus a one-time copy of host-supplied settings from a
 * Bundle into static config fields. All four fields are static, so every caller of getInstance
 * shares them. release() tears down the handler, the notification center and the instance, then
 * calls PiflowInfoManager.destroy() and k.a().
 */
package com.alnedex.se;

import android.os.Bundle;
import android.os.Handler;

import com.alnedex.se.http.k;
import com.alnedex.se.tools.StringTools;

public class NContext {
	private static NContext mSelf;
	private static com.alnedex.se.event.b mNotificationCenter;
	private static Handler mHandler;
	private static boolean mHasInited = false;
	
	/**
	 * Synchronized so two threads cannot both see null and create two instances.
	 */
	public static synchronized NContext getInstance(){
		if(mSelf == null){
			mSelf = new NContext();
		}
		return mSelf;
	}
	
	/**
	 * mHasInited is not reset here, so initConfig after release keeps the earlier settings.
	 */
	public static synchronized void release() {
		if (mNotificationCenter != null) {
			mNotificationCenter.a();
		}
		mHandler = null;
		mNotificationCenter = null;
		mSelf = null;
		PiflowInfoManager.destroy();
		k.a();
	}
	
	public Handler getHandler() {
		if (mHandler == null) {
			// A no-argument Handler binds to the Looper of the thread that first calls this
			// method.
			mHandler = new Handler();
		}
		return mHandler;
	}
	
	public com.alnedex.se.event.b getNotificationCenter() {
		if (mNotificationCenter == null) {
			mNotificationCenter = new com.alnedex.se.event.b();
		}
		return mNotificationCenter;
	}
	
	public void initConfig(Bundle bundle){
		if(!mHasInited){
			// The package name and version name only overwrite config values when they are
			// non-empty, so an absent key keeps the existing value; the later keys are always
			// overwritten, with "" or false as the default.
			String pkName = bundle.getString("CONTEXT_PK_NAME","");
			if (StringTools.isNotEmpty(pkName)) {
				com.alnedex.se.config.a.e = pkName;
			}

			String versionName = bundle.getString("VERSION_NAME","");
			if (StringTools.isNotEmpty(versionName)) {
				com.alnedex.se.config.a.b = versionName;
			}

			com.alnedex.se.config.a.d = bundle.getString("APP_NAME","");
			
			com.alnedex.se.config.a.c = bundle.getString("VERSION_BUILD_NUMBER","");
			
			com.alnedex.se.config.a.f = bundle.getString("HOST","");
			com.alnedex.se.config.a.a = bundle.getBoolean("DEBUG_MODE",false);
			mHasInited = true;
		}
	}
}
