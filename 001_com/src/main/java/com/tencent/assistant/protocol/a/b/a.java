/*
 * Supplies the default configuration that Environment2 creates reflectively: the app context, a
 * one-hour cache timeout, a one-minute retry interval, and report and cache hooks tied to
 * SuperAppInfo.
 */
package com.tencent.assistant.protocol.a.b;

import android.content.Context;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.protocol.SequenceGenerator;
import com.tencent.assistant.protocol.env.EnvConfigBase;

/**
 * Default config; loaded by class name from Environment2.
 */
public class a extends EnvConfigBase {

	@Override
	public Context getContext() {
		return AppContext.getInstance().getContext();
	}

	/**
	 * Environment2.getCacheTimeout multiplies this by 1000, giving 3,600,000 ms.
	 */
	@Override
	public long getTimeoutSeconds() {
		//默认1个小时
		return 60*60;
	}

	@Override
	public int getIntervalSeconds() {
		//默认1分钟
		return 60;
	}
	
	@Override
	public int getPlatform() {
		return SequenceGenerator.nextSequence();
	}

	@Override
	public boolean isReportEnabled() {
		return SuperAppInfo.isInitialized();
	}
	
	@Override
	public void clearCache(){
		SuperAppInfo.init();
	}
}
