/*
 * Declares the matcher contract: mapping component names between standard and rom form in both
 * directions, loading the standard icon table, resetting on a theme change, and registering for
 * package broadcasts.
 */
package com.android.theme.matcher;

import android.content.ComponentName;
import android.content.Context;

import com.android.theme.DB.AppIconStruct;

import java.util.HashMap;

public interface IMatcherBase {
	ComponentName getRomComponentName(ComponentName arg);
	ComponentName getStandardComponentName(ComponentName arg);
	void initMatcher(HashMap<String, AppIconStruct> arg);
	String getStandardPackageName(ComponentName romComponentName);
    ComponentName getRomComponentName(String pkgName);
	void changeTheme();
	void register(Context mCtx);
	void unregister(Context mCtx);
}
