/*
 * Adapts the network layer's ResponseCallback to one entity. A failure calls onFinish to build and
 * send the error message, and a success passes the response body to onReceiveData.
 */
package com.obtatec.change.business.theme.request;

import android.util.Log;

import com.obtatec.change.framework.network.ResponseCallback;

public class RequestCallback implements ResponseCallback {

	final BaseRequestEntity requestEntity;

	public RequestCallback(BaseRequestEntity requestEntity) {
		this.requestEntity = requestEntity;
	}

	@Override
	public void onFailure() {
		Log.d("BaseRequestEntity", "onHandleReceiveError");
		requestEntity.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		requestEntity.onReceiveData(response);
	}
	
}
