/*
 * Plain mutable holder for one activity entry: its component name, display label and launch
 * intent, each set and read through paired accessors with no checks, so any of them is null until
 * set.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Intent;

/**
 * 对应package一个应用中的Activity信息
 * 包括component，label和intent
 */
public class AppEntry {
	// Activity的mComponentName
	private ComponentName mComponentName;
	
	// Activity的显示名称
	private String mLabel;
	
	// Activity的绑定的Intent
	private Intent mIntent;
	
	public void setLabel(String label) {
		mLabel = label;
	}
	public ComponentName getComponentName() {
		return mComponentName;
	}
	public Intent getIntent() {
		return mIntent;
	}
	public String getLabel() {
		return mLabel;
	}
	public void setComponentName(ComponentName componentName) {
		mComponentName = componentName;
	}
	public void setIntent(Intent intent) {
		mIntent = intent;
	}
	
}
