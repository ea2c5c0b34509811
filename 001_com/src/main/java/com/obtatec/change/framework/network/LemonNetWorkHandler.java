/*
 * Callback pair for a request's outcome: the response text on success, and no details on error.
 */
package com.obtatec.change.framework.network;

public interface LemonNetWorkHandler {
	void onHandleReceiveSuccess(String response);

	void onHandleReceiveError();
}
