/*
 * Routes every lookup, initMatcher call and theme reset to one IApkMatcher from ApkMatchFactory,
 * chosen by the lowercased rom type and the launcher flag. Once register has run, package added,
 * removed and changed broadcasts are passed to that same matcher by package name. changeTheme
 * empties the local icon map and app list and the MatcherUtils app cache before handing off to the
 * matcher. unregister needs the context used for register, since a single receiver instance is
 * shared by both.
 */
package com.android.theme.matcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.theme.DB.AppIconStruct;
import com.android.theme.ThemeLog;
import com.android.theme.Utils;
import com.android.theme.matcher.apkMatcher.ApkMatchFactory;
import com.android.theme.matcher.apkMatcher.IApkMatcher;
import com.android.theme.matcher.apkMatcher.MatcherUtils;
import com.android.theme.matcher.apkMatcher.SuperResolveInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MatcherBase implements IMatcherBase {
    private static final String TAG = "MatcherBase";
    private Context mContext;

    private IApkMatcher mApkMatcher = null;

    private HashMap<String, AppIconStruct> mStandardIconHashMap;

    private List<SuperResolveInfo> mAllApps;

    private boolean mIsV3Launcher;

    private String mRomType;

    public MatcherBase(Context mCtx, boolean bIsHD, boolean isV3Launcher) {

        this.mContext = mCtx;
        Utils.initDebug();
        this.mStandardIconHashMap = new HashMap<String, AppIconStruct>();

        this.mIsV3Launcher = isV3Launcher;
        // Locale.US keeps lowercasing independent of the device locale, so the Turkish dotless i,
        // for example, cannot change the rom type string.
        mRomType = MatcherUtils.getRomType().toLowerCase(Locale.US);

        // ApkMatchFactory keeps the first matcher it builds, so a rom type or launcher flag that
        // differs on a later construction has no effect once a matcher exists.
        mApkMatcher = ApkMatchFactory.getApkMatcherServer(mCtx, mRomType, mIsV3Launcher);
    }

    @Override
    public ComponentName getRomComponentName(ComponentName standardComponetName) {
        return mApkMatcher.getRomComponentName(standardComponetName);
    }

    @Override
    public ComponentName getStandardComponentName(ComponentName romComponetName) {
        return mApkMatcher.getStandardComponentName(romComponetName);
    }

    @Override
    public void initMatcher(HashMap<String, AppIconStruct> stadardIconHashMap) {
        ThemeLog.i(TAG, "BASE initMatcher");
        mApkMatcher.initMatcher(stadardIconHashMap);
    }

    @Override
    public String getStandardPackageName(ComponentName romComponetName) {
        return mApkMatcher.getStandardPackageName(romComponetName);
    }
    
    @Override
    public ComponentName getRomComponentName(String pkgName) {
        return mApkMatcher.getRomComponentName(pkgName);
    }

    @Override
    public void changeTheme() {
        ThemeLog.i(TAG, "changeTheme");

        if (null != mStandardIconHashMap) {
            mStandardIconHashMap.clear();
        }

        // mAllApps is never assigned in this class and may be null here, so the check keeps clear
        // from throwing.
        if (null != mAllApps) {
            mAllApps.clear();
        }

        // Drops the static app cache in MatcherUtils, then runs the matcher's own changeTheme.
        MatcherUtils.clearAllApps();
        mApkMatcher.changeTheme();
    }
    
    /**
     * Each branch reads the package name from the scheme-specific part of the intent's package:
     * URI, which is the bare package name, and forwards it to the matcher; other actions are
     * ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				String packageName = intent.getData().getSchemeSpecificPart();
				ThemeLog.i(TAG, "onReceive, action = " + action
						+ ", packageName = " + packageName);
				mApkMatcher.removeApps(packageName);
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				String packageName = intent.getData().getSchemeSpecificPart();
				ThemeLog.i(TAG, "onReceive, action = " + action
						+ ", packageName = " + packageName);
				mApkMatcher.addApps(packageName);
			}else if(Intent.ACTION_PACKAGE_CHANGED.equals(action)){
				String packageName = intent.getData().getSchemeSpecificPart();
				ThemeLog.i(TAG, "onReceive, action = " + action + ", packageName = " + packageName);
        		mApkMatcher.packageChanged(packageName);
			}

		}
	};

	@Override
	public void register(Context mctx) {
		ThemeLog.i(TAG, "register, ");

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so a filter without this scheme would
		// match none of them.
		filter.addDataScheme("package");
		mctx.registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public void unregister(Context mctx) {
		ThemeLog.i(TAG, "unregister");
		// Android throws IllegalArgumentException if this receiver is not currently registered on
		// the given context.
		mctx.unregisterReceiver(mBroadcastReceiver);
	}
}
