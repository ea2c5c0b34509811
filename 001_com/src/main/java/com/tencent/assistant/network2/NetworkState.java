/*
 * A mutable snapshot of one detection; UN_DETECT means detection has not yet run, and fields it
 * doesn't fill keep these defaults.
 */
package com.tencent.assistant.network2;

public class NetworkState {
	public NetworkType networkType = NetworkType.UN_DETECT;
	public String operator = "";
	public int networkSubtype = -1;
	public boolean proxySet = false;
	
	public String bssid = "";
	public String ssid = "";
}
