/*
 * Matches a ROM component when its package name equals the standard package name, ignoring case.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

/**
 * 精确匹配
 *
 */
public class ExactlyMatcher implements IMatcher{

	@Override
	public boolean isMatched(String standardPackageName, ComponentName romComponentName) {
		return standardPackageName.equalsIgnoreCase(romComponentName.getPackageName());
	}

}
