/*
 * Matches standard packages to installed ROM apps through the shared table
 * MatcherRes.sGioneeLauncherDefaultApps, whose rows hold a standard key, a ROM package and a ROM
 * class. Construction prunes that static table in place by blanking column 0 of rows whose
 * component is not among the cached launcher activities, and of repeated rows. The pruning
 * therefore affects every later reader of the table. isMatched succeeds when the standard package
 * is in the default list and a row that survived pruning, with that key, names the component's
 * package.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;
import android.content.Context;

import com.android.theme.ThemeLog;
import com.android.theme.Utils;

public class TypeMatcher implements IMatcher {
    private static final String TAG = "TypeMatcher";
    /**
     * Passed to MatcherUtils.isRomComponentName, which uses it only when the launcher list has not
     * been loaded yet.
     */
    private Context mContext;

	
	public TypeMatcher() {
		initGioneeDefaultApps();
	}

	public TypeMatcher(Context context) {
		this.mContext = context;
		initGioneeDefaultApps();
	}


	// Keeps only the first installed entry per standard package; other entries get an empty key.
	private void initGioneeDefaultApps() {
		// Holds the key of the last row kept and resets to empty after a rejected row, so only
		// rows that directly follow a kept row with the same key are blanked. Example:
		// A(installed), A, B becomes A, "", B; A(missing), A(installed) becomes "", A.
		String matchedKey = "";
		for (int item = 0, size = MatcherRes.sGioneeLauncherDefaultApps.length; item < size; item++) {
			String key = MatcherRes.sGioneeLauncherDefaultApps[item][0];
			if (key.equals(matchedKey)) {
				MatcherRes.sGioneeLauncherDefaultApps[item][0] = "";
				continue;
			}
			// Checks the exact package and class against the launcher list, loading that list
			// first if it is not loaded yet.
			boolean isRomApks = MatcherUtils.isRomComponentName(mContext, new ComponentName(MatcherRes.sGioneeLauncherDefaultApps[item][1], MatcherRes.sGioneeLauncherDefaultApps[item][2]));
			if (isRomApks) {
				matchedKey = key;
			} else {
				matchedKey = "";
				MatcherRes.sGioneeLauncherDefaultApps[item][0] = "";
			}
		}
		if (Utils.sDebug) {
			for (int i = 0, size = MatcherRes.sGioneeLauncherDefaultApps.length; i < size; i++) {
				ThemeLog.d(TAG, "MatcherRes.sGioneeLauncherDefaultApps[" + i + "][0] = " + MatcherRes.sGioneeLauncherDefaultApps[i][0] 
						+ ", MatcherRes.sGioneeLauncherDefaultApps[" + i + "][1] = " + MatcherRes.sGioneeLauncherDefaultApps[i][1] 
						);
			}
		}
	}
	
	// ------------------MatcherGioneeDefaultApps---------------
	@Override
	public boolean isMatched(String standardPackageName, ComponentName romComponentName) {
		return isMatchedGioneeDefault(standardPackageName, romComponentName);
	}
    private boolean isMatchedGioneeDefault(String standardPackageName, ComponentName romComponentName) {
        // Blanked rows never equal a non-empty standard package, so only rows kept during
        // construction can match. The ROM class in column 2 is not compared here.
        if (MatcherUtils.isGioneeLauncherDefaultComponentName(standardPackageName)) {
        	String keyPkg = romComponentName.getPackageName();//key = romApkPackageName
        	for (int i = 0, size = MatcherRes.sGioneeLauncherDefaultApps.length; i < size; i++) {
        		if (standardPackageName.equals(MatcherRes.sGioneeLauncherDefaultApps[i][0])) {// application is located in GIONEE_DEFAULT
        			String trgPkg = MatcherRes.sGioneeLauncherDefaultApps[i][1];//value = romApkPackageName
        			if (keyPkg.equals(trgPkg)) 
        				return true;// return exactly package
        		}
        	}
        }
        return false;
    }


}
