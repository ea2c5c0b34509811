/*
 * Static initialization loads the superapp_base native library and starts auth communication with
 * the app key and mode. Instance methods pass request encryption and response decryption to
 * SuperappBase. If loading the library by name throws, native libraries are prepared and the
 * library is loaded from the app's data directory; a second failure is only logged. getInstance
 * lazily builds one shared instance under the class lock.
 */
package com.tencent.assistant.protocol.scu.cscomm;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.util.NativeLibLoader;

public class CsCommManager {
	
	private boolean isIniting = false;
	
	
	private static CsCommManager instance = null;
	private static final String TAG = "superapp_cscomm";
	
	public static synchronized CsCommManager getInstance(){
		if(instance == null){
			instance = new CsCommManager();
		}
		
		return instance;
	}
	
	
	static{
		
		Log.i(TAG, "load superapp_base lib");
		
		try{
			System.loadLibrary("superapp_base");
			
		    // Runs once, when the class is initialized; the return value is only logged.
		    int ret = startAuthComm(AppContext.getInstance().getContext(), 
		    		SuperAppInfo.getAppKey(), SuperAppInfo.getMode());
			
		    Log.i(TAG, "startAuthComm ret = " + ret);
		
		}catch(Throwable e){
        	try{
			    NativeLibLoader.prepareNativeLibs(true);
			    Log.i(TAG, "load superapp_base.so failed, load form appself's path");
			    // The fallback path is dataDir followed by /lib/libsuperapp_base.so; the
			    // startAuthComm result on this path is not checked.
			    System.load(AppContext.getInstance().getContext().getApplicationInfo().dataDir + "/lib/libsuperapp_base.so");
			    
			    startAuthComm(AppContext.getInstance().getContext(), 
			    		SuperAppInfo.getAppKey(), SuperAppInfo.getMode());
        	}catch(Throwable e2){
        		Log.e(TAG, "load superapp_base.so failed : ", e2);
        	}
	    }
		
	}
	
	

	
	
	
	
	
	public static int startAuthComm(Context context,
			String appKey, String appMode) {
		return SuperappBase.startAuthComm(context, appKey, appMode);
	}
	
	public static void stopAuthComm() {
	}
	
	public static void clearAuthTicket() {
	}
	
	/**
	 * Returns SuperappBase's result code for filling pkgReq from request.
	 */
	public int encryptRequest(
			Request request, 
			PkgReq pkgReq) {
		return SuperappBase.encryptRequest(request, pkgReq);
	}
	
	
	public int decryptResponse(
			PkgRsp pkgRsp, 
			Response response) {
		return SuperappBase.decryptResponse(pkgRsp, response);
	}



	

	

}
