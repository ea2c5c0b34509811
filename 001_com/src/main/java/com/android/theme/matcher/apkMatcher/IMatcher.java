/*
 * The single-method contract each rule implements: decide whether a ROM component stands for a
 * standard package.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

public interface IMatcher {
	public boolean isMatched(String standardPackageName, ComponentName romComponentName);
}
