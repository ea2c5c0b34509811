/*
 * Receives HttpRequester results on whichever thread ran the request.
 */
package com.obtatec.change.framework.network;

public interface ResponseCallback {
	public void onSuccess(String response);

	public void onFailure();
}
