/*
 * Runs on a pool thread: builds the GET URL from BASE_URL, the user-center path and the request's
 * user id and username. It then stores the URL in the request's params and starts the GET.
 */
package com.obtatec.change.business.account.usercenter;

import com.obtatec.change.framework.util.LogUtil2;

class TelentRequestTask implements Runnable {
	final TelentRequest request;

	TelentRequestTask(TelentRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		String url = AccountBaseRequestEntity.BASE_URL + AccountBaseRequestEntity.USER_CENTER_PATH + "/telent?userid="
				+ request.mId + "&username=" + request.username;
		LogUtil2.logDebug(request.TAG, "sendRequest url=" + url);
		request.mRequest.mUrl = url;
		request.mNetworkTask.execGet();
	}

}
