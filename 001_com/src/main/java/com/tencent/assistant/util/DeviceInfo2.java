/*
 * Collects device identifiers and screen facts through static methods. The telephony and Wi-Fi
 * lookups read system services from the application context and turn most failures into an empty
 * string. initScreenMetrics fills the static screen fields and the resolution and multi-touch
 * flags, which keep their defaults until it is called.
 */
package com.tencent.assistant.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.device.compat.SdkCompat;

public class DeviceInfo2 {
	public static int screenShortSide;
	public static int screenLongSide;
	public static float density;
	public static boolean multiTouchOk = true;
	/**
	 * Starts true and is only ever cleared by initScreenMetrics, so once false it stays false for
	 * the process.
	 */
	private static boolean highResolution = true;
	public static String deviceModel;

	static int initCount = 0;

	public static String getImei() {
		String imei = "";
		int checkPermission = PackageManager.PERMISSION_DENIED;
		try {
			checkPermission = AppContext.getInstance().getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");		
		} catch (Exception e) {
			checkPermission = PackageManager.PERMISSION_DENIED;
		}
		
		// Any result other than granted, including a failed check, skips the telephony lookup.
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
			return imei;
		}
		try {
			TelephonyManager tm = (TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// A null or empty id becomes "" below, and any Throwable from the service lookup also
			// ends as "".
			imei = tm.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				imei = "";
			}
		} catch (Throwable e) {
			imei = "";
		}
		return imei;
	}

	public static void initScreenMetrics(Context ctx) {
		int orientation = ctx.getResources().getConfiguration().orientation;
		// Orientation 1 is portrait and 2 is landscape; any other value compares width and height
		// directly.
		if (orientation == 1) {
			screenShortSide = ctx.getResources().getDisplayMetrics().widthPixels;
			screenLongSide = ctx.getResources().getDisplayMetrics().heightPixels;
		} else if (orientation == 2) {
			screenShortSide = ctx.getResources().getDisplayMetrics().heightPixels;
			screenLongSide = ctx.getResources().getDisplayMetrics().widthPixels;
		} else {
			int w = ctx.getResources().getDisplayMetrics().widthPixels;
			int h = ctx.getResources().getDisplayMetrics().heightPixels;
			screenShortSide = Math.min(w, h);
			screenLongSide = Math.max(w, h);
		}

		density = ctx.getResources().getDisplayMetrics().density;
		// Picks the larger stored side, because the portrait and landscape branches copy width and
		// height without comparing them.
		int refSideLength = screenShortSide > screenLongSide ? screenShortSide : screenLongSide;

		// Example: 720x1280 at density 2.0 keeps the flag, while 480x800 at density 1.0 clears it
		// because density is not above 1.
		if (refSideLength < 800 || density <= 1.0f) {
			highResolution = false;
		}
		// Because hasMultiTouchSupport returns false only below SDK 7, this clears the flag
		// exactly when the parsed level is below 7, including an unparsable level read as 0.
		if (SdkCompat.getSdkVersion() < 7 || !SdkCompat.hasMultiTouchSupport()) {
			multiTouchOk = false;
		}
	}

	public static String getImsi() {
		String imsi = "";
		// Unlike getImei, this check is outside any try, so an exception from the context lookup
		// reaches the caller.
		if (AppContext.getInstance().getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
			return imsi;
		}
		try {
			TelephonyManager tm = (TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			if (TextUtils.isEmpty(imsi)) {
				imsi = "";
			}
		} catch (Exception e) {
			imsi = "";
		}
		return imsi;
	}

	/** 获取mac地址 */
	public static String getMacAddress() {
		try {
			WifiInfo info = ((WifiManager) AppContext.getInstance().getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

			if (info != null) {
				return info.getMacAddress();

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/** android id */
	public static String getAndroidId() {
		return Settings.Secure.getString(AppContext.getInstance().getContext().getContentResolver(), "android_id");
	}

	public static String getModel() {
		// Caches the model in the static field; an empty model is read again on each call.
		if (TextUtils.isEmpty(deviceModel)) {
			deviceModel = android.os.Build.MODEL;
		}
		return deviceModel;
	}
}
