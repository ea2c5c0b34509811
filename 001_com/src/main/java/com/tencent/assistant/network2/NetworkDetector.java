/*
 * Classifies the device's current connection into a NetworkType and caches the result in a static
 * NetworkState. Detection is lazy: getNetworkState and isNetworkAvailable call refresh only while
 * the cached type is still UN_DETECT, and after that the cached state is returned until refresh is
 * called again. refresh asks the connectivity service for the active network. For Wi-Fi it records
 * the SSID and BSSID; any other network goes to detectMobileState, which combines the operator
 * code, the radio subtype and whether a default proxy host is set. The available flag is static
 * state written during detection.
 */
package com.tencent.assistant.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.assistant.AppContext;

public class NetworkDetector {

	/**
	 * Starts true and is rewritten only in detectState; isNetworkAvailable runs a detection first
	 * if none has happened yet.
	 */
	private static boolean available = true;

	private static NetworkState networkState = new NetworkState();

	private static boolean detected = false;

	public static NetworkState getNetworkState() {
		// Once any type is stored, even NO_NETWORK, this no longer re-detects, so a caller that
		// needs fresh data must call refresh itself.
		if (networkState.networkType == NetworkType.UN_DETECT) {
			refresh();
		}
		return networkState;
	}
	
	public static NetworkType getNetworkType() {
		return getNetworkState().networkType;
	}

	/**
	 * 0:China Mobile<br>
	 * 1:China Unicom<br>
	 * 2:China Telecom<br>
	 * -1:can not detect
	 */
	public static int getCarrierId(String operator) {
		// -1 is kept for a null or empty operator and for any code not matched below; for example
		// "46002" gives 0, "46001" gives 1 and "99999" gives -1.
		int carrierId = -1;

		if (!TextUtils.isEmpty(operator)) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				// China Mobile
				carrierId = 0;
			} else if (operator.equals("46001")) {
				// China Unicom
				carrierId = 1;
			} else if (operator.equals("46003")) {
				// China Telecom
				carrierId = 2;
			}
		}

		return carrierId;
	}
	
	public static boolean isNetworkAvailable() {
		if (networkState.networkType == NetworkType.UN_DETECT) {
			refresh();
		}
		return available;
	}

	/**
	 * 是否设置过代理
	 */
	public static boolean isProxySet() {
		// A non-empty default proxy host is what makes the mobile classification choose a WAP
		// variant.
		return !TextUtils.isEmpty(Proxy.getDefaultHost());
	}

	/**
	 * 当前网络是否是wifi
	 */
	public static boolean isWifi() {
		return (getNetworkType() == NetworkType.WIFI);
	}

	/**
	 * 当前网络是否是移动或联通
	 */
	public static boolean isCmOrUniNet() {
		NetworkType networkType = getNetworkType();
		// In detectMobileState these four types come only from carrier ids 0 and 1 on GPRS or
		// EDGE.
		return (networkType == NetworkType.CMNET
				|| networkType == NetworkType.CMWAP
				|| networkType == NetworkType.UNINET
				|| networkType == NetworkType.UNIWAP);
	}

	public static boolean isTelecomNet() {
		NetworkType networkType = getNetworkType();
		// CTWAP and CTNET come from carrier id 2 at any subtype; WAP3G and NET3G come from the
		// carrier id 1 branch for the UMTS and HSPA family subtypes.
		return (networkType == NetworkType.CTWAP
				|| networkType == NetworkType.CTNET
				|| networkType == NetworkType.WAP3G || networkType == NetworkType.NET3G);
	}

	private static NetworkState detectState(Context context) {
		NetworkState state = new NetworkState();
		
		NetworkInfo myNetInfo = null;
		// Any throwable in this block is swallowed and detection carries on below as if a network
		// were available, with myNetInfo possibly null, which then leads to mobile detection.
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				myNetInfo = cm.getActiveNetworkInfo();
			}

			// Having no active network, or one reported as unavailable, gives NO_NETWORK and sets
			// available to false.
			if(myNetInfo == null || !myNetInfo.isAvailable()){
				available = false;
				state.networkType = NetworkType.NO_NETWORK;
				return state;
			}
		} catch (Throwable t) {
		}
		
		available = true;
		if (myNetInfo != null && myNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
			state.networkType = NetworkType.WIFI;
			
			// The Wi-Fi service is taken from the application context, not from the context passed
			// in.
			WifiManager wm = (WifiManager) AppContext.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo wifiInfo = null;
				try {
					wifiInfo = wm.getConnectionInfo();
					if (wifiInfo != null) {
						state.bssid = wifiInfo.getBSSID();
						state.ssid = wifiInfo.getSSID();
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		} else {
			// The new state replaces the one built above, so on mobile ssid and bssid keep their
			// empty defaults.
			state = detectMobileState(context);
		}
		
		return state;
	}

	/**
	 * 探测手机联网方式
	 */
	private static NetworkState detectMobileState(Context context) {
		NetworkState state = new NetworkState();

		// proxySet picks the WAP variant in every branch below; for example carrier id 0 on EDGE
		// gives CMWAP with a proxy and CMNET without one.
		boolean proxySet = isProxySet();
		state.proxySet = proxySet;

		// 当前联网的运营商
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();
		state.operator = operator;

		// 当前网络类型
		int networkType = tm.getNetworkType();
		state.networkSubtype = networkType;

		int carrierId = getCarrierId(operator);
		// Trace: operator "46001" with subtype HSPA and no proxy gives carrier id 1, so the result
		// is NET3G.
		switch (carrierId) {
		// China Mobile
		case 0:
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				if (proxySet) {
					state.networkType = NetworkType.CMWAP;
				} else {
					state.networkType = NetworkType.CMNET;
				}
				break;
			default:
				if (proxySet) {
					state.networkType = NetworkType.UNKNOW_WAP;
				} else {
					state.networkType = NetworkType.UNKNOWN;
				}
				break;
			}
			break;
		// China Unicom
		case 1:
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				if (proxySet) {
					state.networkType = NetworkType.UNIWAP;
				} else {
					state.networkType = NetworkType.UNINET;
				}
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				if (proxySet) {
					state.networkType = NetworkType.WAP3G;
				} else {
					state.networkType = NetworkType.NET3G;
				}
				break;
			default:
				if (proxySet) {
					state.networkType = NetworkType.UNKNOW_WAP;
				} else {
					state.networkType = NetworkType.UNKNOWN;
				}
				break;
			}
			break;
		// China Telecom
		case 2:
			// Carrier id 2 ignores the subtype entirely.
			if (proxySet) {
				state.networkType = NetworkType.CTWAP;
			} else {
				state.networkType = NetworkType.CTNET;
			}
			break;
		// An empty or unrecognized operator falls back to UNKNOW_WAP or UNKNOWN, depending only on
		// the proxy.
		default:
			if (proxySet) {
				state.networkType = NetworkType.UNKNOW_WAP;
			} else {
				state.networkType = NetworkType.UNKNOWN;
			}
			break;
		}

		return state;
	}

	public static void refresh() {
		// A new object is assigned rather than the old one mutated, so a NetworkState returned
		// earlier keeps its old values.
		networkState = detectState(AppContext.getInstance().getContext());
	}

}
