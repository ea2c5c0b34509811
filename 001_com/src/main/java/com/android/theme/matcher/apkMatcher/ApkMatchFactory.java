/*
 * Builds one ApkMatcher lazily under the class lock and returns it on every later call, ignoring
 * the arguments passed after that.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.Context;

public class ApkMatchFactory {
	private static IApkMatcher sFactory = null;
	
    public static synchronized IApkMatcher getApkMatcherServer(Context mCtx,String romType, boolean isV3Launcher) {
    	
        if (sFactory == null) {
            sFactory = new ApkMatcher(mCtx,romType,isV3Launcher);
        }
        return sFactory;
    }

}
