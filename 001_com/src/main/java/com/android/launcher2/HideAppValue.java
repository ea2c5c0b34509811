/*
 * Holds a component name, a separate component string and an intent, each set and read through its
 * own setter and getter; nothing ties the three fields together, and any field not set stays null.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Intent;

public class HideAppValue {
	
	private ComponentName mComponentName;
	private String mComponentString;
	private Intent mIntent;
	
	public HideAppValue() {
	}
	
	public void setComponentName(ComponentName componentName){
		this.mComponentName = componentName;
	}
	
	public ComponentName getComponentName(){
		return mComponentName;
	}
	
	public void setComponentString(String componentString){
		this.mComponentString = componentString;
	}
	
	public String getComponentString(){
		return mComponentString;
	}
	
	public Intent getIntent(){
		return mIntent;
	}
	
	public void setIntent(Intent intent) {
		this.mIntent = intent;
	}
}
