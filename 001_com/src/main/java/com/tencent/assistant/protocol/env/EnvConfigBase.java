/*
 * Declares the configuration that Environment2 reads; subclasses must supply the four abstract
 * getters, while reporting defaults to enabled and clearCache to a no-op.
 */
package com.tencent.assistant.protocol.env;

import android.content.Context;

/**
 * 应用environment的config
 * 
 */
public abstract class EnvConfigBase {
	public abstract int getIntervalSeconds();
	
	public abstract long getTimeoutSeconds();
	
	public abstract Context getContext();
	
	public abstract int getPlatform();
	
	public boolean isReportEnabled() {
		return true;
	}
	
	public void clearCache(){
		
	}
}
