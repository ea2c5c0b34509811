/*
 * Declares the lock-screen module contract on top of IModule. It pairs getters for the lock view
 * and the handlers the module holds with create methods that return activity and
 * broadcast-receiver handlers, the types that ModuleActivity and ModuleBroadcastReceiver
 * subclasses return. It also has matched register and release calls for cover-app handlers.
 */
package com.selrorix.plugin.module;

import android.view.View;

import com.selrorix.plugin.module.impl.IActivityHandler;
import com.selrorix.plugin.module.impl.IBroadcastReceiverHandler;
import com.selrorix.plugin.module.impl.ICoverAppHandler;
import com.selrorix.plugin.module.impl.IKeyguardHandler;
import com.selrorix.plugin.module.impl.IServiceHandler;
import com.selrorix.plugin.module.tools.IOppoUnlockHandler;

public interface ILockScreenModule extends IModule {

	View getLockBaseView();

	IActivityHandler getLockScreenActivityHandler();

	IServiceHandler getLockerServiceHandler();
	
	IOppoServiceHandler getOppoServiceHandler();
	
	IKeyguardHandler getKeyguardHandler();

	IBroadcastReceiverHandler createSdcardReceiverHandler();

	IBroadcastReceiverHandler createBootReceiverHandler();

	IActivityHandler createEditTextActivityHandler();

	IActivityHandler createLockScreenActivityHandler();

	IActivityHandler createLockScreenExternalActivityHandler();

	void setNeedPlayLockSound(boolean play);

	/**
	 * Paired with destroyCoverAppHanlder below, which takes the same handler type.
	 */
	void createCoverAppHanlder(ICoverAppHandler handler);
	
	Object handleCoverAppPlug(Object currentActivity, String packageName);
	
	void destroyCoverAppHanlder(ICoverAppHandler handler);

	/**
	 * Interface fields are implicitly public static final, so the modifiers here change nothing.
	 */
	public static final String ACTION_BROADCAST_THIRD_PARTENER_SET_RESULT = "action.com.selrorix.wallpaper.SET_RESULT";

	void createOppoUnlockHandler(IOppoUnlockHandler handler);
}
