package com.tencent.assistant.network;

import com.tencent.assistant.network2.NetworkType;

/**
 * Callbacks for connectivity changes; each is given the network types involved.
 */
public interface NetworkStateListener {

	/***
	 * 
	 * description: active state changed
	 * 
	 * @param networkType
	 *            current active state
	 * 
	 */
	void onStateChanged(NetworkType networkType);

	/***
	 * 
	 * description: active state switched
	 * 
	 * @param from
	 *            previous active state
	 * @param to
	 *            current active state
	 * 
	 */
	void onStateSwitched(NetworkType from, NetworkType to);

	/***
	 * 
	 * description: active state lost
	 * 
	 * @param networkType
	 *            previous active state
	 * 
	 */
	void onStateLost(NetworkType networkType);
}
