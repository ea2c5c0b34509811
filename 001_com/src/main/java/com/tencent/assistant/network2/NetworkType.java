/*
 * Connection categories whose wire code is just each constant's declared position.
 */
package com.tencent.assistant.network2;

/**
 * How the device is connected, as NetworkDetector finds it; getValue() is the code sent in
 * NetInfo.netType.
 */
public enum NetworkType {
	/**
	 * The order is the protocol: WIFI is 2, and inserting or moving a constant shifts every code
	 * after it.
	 */
	UN_DETECT, NO_NETWORK, WIFI, CMNET, CMWAP, UNINET, UNIWAP, CTNET, CTWAP, NET3G, WAP3G, UNKNOWN, UNKNOW_WAP;

	public int getValue() {
		return ordinal();
	}
}
