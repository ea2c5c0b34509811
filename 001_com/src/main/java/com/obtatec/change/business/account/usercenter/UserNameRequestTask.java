/*
 * Runs on a pool thread: builds the user-center GET URL with the request's user id as the userid
 * query value. It then stores the URL in the request's params and starts the GET.
 */
package com.obtatec.change.business.account.usercenter;

import com.obtatec.change.framework.util.LogUtil2;

class UserNameRequestTask implements Runnable {
	final UserNameRequest request;

	UserNameRequestTask(UserNameRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		String url = AccountBaseRequestEntity.BASE_URL + AccountBaseRequestEntity.USER_CENTER_PATH + "?userid="
				+ request.mId;
		LogUtil2.logDebug(request.TAG, "sendRequest url=" + url);
		request.mRequest.mUrl = url;
		request.mNetworkTask.execGet();
	}

}
