/*
 * Pairs a ResolveInfo with a public, mutable match flag that starts out false.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.pm.ResolveInfo;

public class SuperResolveInfo {
	
	public ResolveInfo mResolveInfo;
	public boolean mMatchState;

	public SuperResolveInfo(ResolveInfo resolveInfo) {
		this.mResolveInfo = resolveInfo;
		mMatchState = false;// init match state
	}
}
