/*
 * A fuzzy rule comparing lowercased package names: a key from MatcherRes.FILTER_KEYS that appears
 * in both names counts as a match.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

import java.util.Locale;

/**
 * 模糊匹配
 *
 */
public class KeywordMatcher implements IMatcher{

	@Override
	public boolean isMatched(String standardPackageName,
			ComponentName romComponentName) {
		String PackageNameString = romComponentName.getPackageName();
		String romPackageName = PackageNameString.toLowerCase(Locale.US);
		String lowStandard = standardPackageName.toLowerCase(Locale.US);
		return matcher(lowStandard, romPackageName);
	}

	private boolean matcher(String standardPackageName, String romPackageName) {
		// Checked before the exclusion below: any standard name containing gallery matches this
		// one ROM package.
		if(standardPackageName.contains("gallery") && romPackageName.equals("com.cooliris.media")){
			return true;
		}
		// ROM packages that contain both power and settings never match through the keys.
		if(romPackageName.contains("power")&&romPackageName.contains("settings")){
			return false;
		}
		for(String key : MatcherRes.FILTER_KEYS){
			if(standardPackageName.contains(key)&&romPackageName.contains(key)){
				return true;
			}
		}
		return false;
	}


}
